// Stand-in for the file-picker library (lib.filepicker): FilePickerManager, which holds the callback
// that the file list screen hands the chosen file paths to.
package lib.filepicker.core.manager;

import java.util.ArrayList;

public class FilePickerManager {
    public interface Callback {
        void onFilesSelected(ArrayList<String> paths);
    }

    private static final FilePickerManager INSTANCE = new FilePickerManager();
    private Callback callback;

    public static FilePickerManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }
}
