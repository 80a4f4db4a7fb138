package app.api;

import java.util.List;

/** Receives the server keys of the uploaded files, in upload order. */
public interface UploadFinishListener {
    void onfinish(List<String> keys);
}
