/*
 * Continues submit after the new pictures finish uploading. It stores their keys on the activity,
 * then either uploads the non-picture attachments through UploadFinishCallback or, when there are
 * none, calls saveQuest with the original tag.
 */
package com.ellelix.collaboration.activity.quest;

import app.api.UploadFinishListener;

import com.ellelix.collaboration.utils.ServiceRequests;

import java.util.List;

class SaveCallback implements UploadFinishListener {
    final AddNewQuestActivity activity;
    final String action;

    SaveCallback(AddNewQuestActivity activity, String tag) {
        this.activity = activity;
        this.action = tag;
    }

    @Override
    public void onfinish(List<String> uploadedKeys) {
        activity.uploadedImageKeys = uploadedKeys;
        if(activity.attachments.size()>0){
            ServiceRequests.uploadImages(activity.attachments, activity, new UploadFinishCallback(this));
        }else{
            activity.saveQuest(action, activity.uploadedImageKeys, activity.uploadedAttachmentKeys);
        }
    }
}
