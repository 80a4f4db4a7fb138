/*
 * Final upload step: stores the attachment keys on the activity, then calls saveQuest with the
 * picture keys saved by SaveCallback and its action tag.
 */
package com.ellelix.collaboration.activity.quest;

import app.api.UploadFinishListener;

import java.util.List;

class UploadFinishCallback implements UploadFinishListener {
    final SaveCallback saveCallback;

    UploadFinishCallback(SaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }
    @Override
    public void onfinish(List<String> uploadedKeys) {
        saveCallback.activity.uploadedAttachmentKeys = uploadedKeys;
        saveCallback.activity.saveQuest(saveCallback.action, saveCallback.activity.uploadedImageKeys, saveCallback.activity.uploadedAttachmentKeys);
    }
}
