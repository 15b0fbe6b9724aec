package core.forward;

/** Told of an upload's progress and of its end. */
public interface FileUploadListener {

    /**
     * currentSize counts from the upload's start offset, so the first report can be above zero.
     */
    void onProccessPost(int currentSize, int totalSize);

    void onPostEnd();
}
