/*
 * Previews a photo handed over by URI and returns file paths for it. onCreate resolves the URI to
 * a real file path, using MediaStore for content URIs. A broadcast receiver shows the compressed
 * image once a success extra arrives. Confirming runs SaveImageTask, which makes a thumbnail from
 * mCompressPath off the UI thread and returns the big, thumbnail and HD paths. mIsGo is set by the
 * OK button and cleared by the back key, and it decides whether that result is delivered. The
 * inner touch listener gives drag and pinch-zoom with edge clamping on an ImageView.
 */
package com.obvalin.circles.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvalin.circles.R;
import com.obvalin.circles.utils.BitmapUtils;
import com.obvalin.circles.utils.cache.ImageCache;

import java.io.File;

public class ImageProcessorActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = ImageProcessorActivity.class.getSimpleName();
    /**
     * 所选照片的路径
     */
    public static final String IMG_ENTIRE_PATH = "entirePath";
    /**
     *  选择的图片是从 拍照还是从相册选
     */
    public static final String TYPE_FROM = "type_from";
    public static final String IMAGE_FROM_CAPTURE = "type_from_capture";
    public static final String IMAGE_FROM_ALBUM = "type_from_album";

    /**
     * Intent extra keys for the paths placed in the result Intent by SaveImageTask.
     */
    public static final String IMG_BIG_OUT_PATH = "big_img_out_path";
    public static final String IMG_THUMB_OUT_PATH = "thumb_img_out_path";
    public static final String IMG_HD_OUT_PATH = "img_hd_out_path";

    public static final int sampleSize = 2000;
    int mDegrees;

    private Bitmap originalBitmap;

    private LinearLayout backLayout;
    private RelativeLayout rotateLeftLayout, rotateRightLayout, okLayout;
    private ImageView mImageView;
    private String entireFilePath = null;

    private String imageType;

    @SuppressWarnings("unused")
    private boolean mIsChange = false;

    private boolean mIsGo = false;

    private String mRealPath;
    private String mCompressPath;

    // Shows the compressed image once the compression result arrives
    private BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The success extra defaults to false. The dialog is dismissed either way, and only a
            // success decodes and shows the file at mCompressPath.
            boolean success = intent.getBooleanExtra("success", false);
            dismissLoadingDialog();
            if (success)
            {
                Bitmap bitmap = BitmapFactory.decodeFile(mCompressPath);
                mImageView.setImageBitmap(bitmap);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_processor);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mImageView = (ImageView) findViewById(R.id.image_processor_imgshow);
        backLayout = (LinearLayout) findViewById(R.id.image_processor_back_click);
        okLayout = (RelativeLayout) findViewById(R.id.image_processor_ok_click);
        rotateLeftLayout = (RelativeLayout) findViewById(R.id.rotate_left_click);
        rotateRightLayout = (RelativeLayout) findViewById(R.id.rotate_right_click);
        backLayout.setOnClickListener(this);
        okLayout.setOnClickListener(this);
        rotateLeftLayout.setOnClickListener(this);
        rotateRightLayout.setOnClickListener(this);
        entireFilePath = this.getIntent().getStringExtra(IMG_ENTIRE_PATH);
        imageType = this.getIntent().getStringExtra(TYPE_FROM);
        // mRealPath starts as the URI's path. A content URI is replaced by the MediaStore DATA
        // column when the cursor exists, has a row and has that column. Otherwise the URI path is
        // kept.
        Uri originalUri = Uri.parse(entireFilePath);
        mRealPath = originalUri.getPath();
        if ("content".equals(originalUri.getScheme()))
        {
            Cursor cursor = getContentResolver().query(originalUri, null, null, null, null);
            if (cursor != null)
            {
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst() && dataIndex >= 0)
                {
                    mRealPath = cursor.getString(dataIndex);
                }
                cursor.close();
            }
        }

        // The screen size in pixels is passed as the target size, with 65 as imageQuality.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        getResizedImageData(ImageProcessorActivity.this, originalUri, 65, width, height);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Recycling frees the bitmap's pixel memory now instead of waiting for collection.
        if (originalBitmap != null)
        {
            originalBitmap.recycle();
            originalBitmap = null;
            System.gc();
        }

        if (imageType.equals(IMAGE_FROM_CAPTURE))
        {
        }
        // The loading dialog is dismissed so it does not outlive the window.
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.image_processor_back_click)
        {
            // Back discards the compressed copy, if there is one, before closing.
            File file = mCompressPath != null ? new File(mCompressPath) : null;
            if (file != null && file.exists())
            {
                file.delete();
            }
            finish();
        }
        else if (v.getId() == R.id.image_processor_ok_click)
        {
            // mIsGo must be true before the task finishes, or onPostExecute will not return a
            // result.
            mIsGo = true;
            new SaveImageTask().execute();
        }
        else if (v.getId() == R.id.rotate_left_click)
        {
        }
        else if (v.getId() == R.id.rotate_right_click)
        {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A hardware back press clears mIsGo, so a save task that finishes afterwards neither sets
        // a result nor finishes the activity. The key is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            mIsGo = false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds prefix_<millis>.jpg in the external image cache directory and creates the directory
     * first if needed. Two calls in the same millisecond with the same prefix get the same name.
     */
    private File createImageFile(String prefix)
    {
        File path = ImageCache.getExternalCacheDir(this);
        if (!path.exists())
        {
            path.mkdirs();
        }
        File file = new File(path, prefix + "_" + System.currentTimeMillis() + ".jpg");
        return file;
    }

    private void getResizedImageData(final Context context, final Uri imgUri, int imageQuality, int width, int height)
    {
    }

    /**
     * Pans and pinch-zooms an ImageView through its image matrix. savedMatrix is a snapshot taken
     * when a gesture starts, and each move rebuilds matrix from that snapshot plus the total
     * offset or scale so far. On pointer up the result is clamped to the view.
     */
    class ImageMulitPointTouchListener implements View.OnTouchListener
    {

        private int viewWidth = 0;
        private int viewHeight = 0;
        private int imageWidth = 0;
        private int imageHeight = 0;
        private boolean moveable = false;

        // These matrices will be used to move and zoom image         
        private Matrix matrix = new Matrix();
        private Matrix savedMatrix = new Matrix();

        static final int NONE = 0;//空白  
        static final int DRAG = 1;//滑动  
        static final int ZOOM = 2;//放大或缩小  
        int mode = NONE;

        // Remember some things for zooming  
        private PointF start = new PointF();
        private PointF mid = new PointF();
        private float oldDist = 1f;

        // width and height are the size of the displayed image
        public ImageMulitPointTouchListener(int width, int height)
        {
            this.imageWidth = width;
            this.imageHeight = height;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // The scale type is forced on every event. The current image matrix is then read:
            // values[0] is the x scale, values[2] the x translation and values[5] the y
            // translation.
            ImageView view = (ImageView) v;
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);

            float[] values = new float[9];
            view.getImageMatrix().getValues(values);

            viewWidth = view.getWidth();
            viewHeight = view.getHeight();

            // ACTION_MASK removes the pointer index bits, so secondary-finger events match the
            // POINTER cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
            case MotionEvent.ACTION_DOWN:
                matrix.set(view.getImageMatrix());
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom starts only if the two fingers are more than 10 px apart, which keeps the
                // later spacing/oldDist ratio away from a near-zero divisor.
                oldDist = spacing(event);
                if (oldDist > 10f)
                {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;
            // Lifting a finger ends the gesture and snaps the matrix. maxScale is used as the
            // lowest allowed scale. Example: a view 1920 tall and a portrait image 960x1280 give
            // 1920/1280 = 1.5. A landscape image divides viewHeight by imageWidth instead.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                matrix.set(view.getImageMatrix());
                matrix.getValues(values);
                float maxScale;
                if (imageHeight > imageWidth)
                {
                    //图片竖向展示    
                    maxScale = (float) viewHeight / imageHeight;
                }
                else
                {
                    maxScale = (float) viewHeight / imageWidth;
                }

                //左右移动纠正    
                if (values[0] * (float) imageWidth <= viewWidth)
                {
                    values[2] = (viewWidth - (values[0] * (float) imageWidth)) / 2;
                    matrix.setValues(values);
                }

                //上下移动纠正    
                if (values[0] * (float) imageHeight <= viewHeight)
                {
                    values[5] = (viewHeight - (values[0] * (float) imageHeight)) / 2;
                    matrix.setValues(values);
                }

                //图片不允许移动出边界，左、右、上、下    
                if ((values[0] * (float) imageWidth > viewWidth))
                {
                    if (values[2] > 0)
                    {
                        values[2] = 0;
                        matrix.setValues(values);
                    }
                }
                if (values[0] * (float) imageHeight > viewHeight)
                {
                    if (values[5] > 0)
                    {
                        values[5] = 0;
                        matrix.setValues(values);
                    }
                }
                // It also may not leave a gap at the right or bottom, so translation must be at
                // least the view size minus the scaled size.
                if ((values[0] * (float) imageWidth > viewWidth))
                {
                    if (values[2] < viewWidth - (values[0] * (float) imageWidth))
                    {
                        values[2] = viewWidth - (values[0] * (float) imageWidth);
                        matrix.setValues(values);
                    }
                }
                if (values[0] * (float) imageHeight > viewHeight)
                {
                    if (values[5] < viewHeight - (values[0] * (float) imageHeight))
                    {
                        values[5] = viewHeight - (values[0] * (float) imageHeight);
                        matrix.setValues(values);
                    }
                }

                //不允许超过最小尺寸缩小    
                if (values[0] < maxScale)
                {
                    float deltaScale = maxScale / values[0];
                    matrix.postScale(deltaScale, deltaScale, viewWidth / 2, viewHeight / 2);
                }
                view.setImageMatrix(matrix);
                view.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is allowed in both axes only when the scaled image covers the view in
                // both width and height, measured with the scale read at the start of this event.
                if (mode == DRAG)
                {
                    //图片不允许移动出边界，左、右、上、下    
                    if (imageWidth * values[0] < viewWidth || imageHeight * values[0] < viewHeight)
                    {
                        moveable = false;
                    }
                    else
                    {
                        moveable = true;
                    }

                    //可以移动，先进行四面边界检测    
                    if (moveable)
                    {
                        // The move is rebuilt from savedMatrix and the total finger offset since
                        // ACTION_DOWN, so small per-event errors do not add up.
                        matrix.set(savedMatrix);
                        // ...在用户第一次用手指点击时保存下来    
                        matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                        matrix.getValues(values);

                        float left = values[0] * (float) imageWidth;
                        float top = values[0] * (float) imageHeight;
                        //图片不允许移动出边界，左、右、上、下    
                        if ((values[0] * (float) imageWidth > viewWidth)
                                && (values[0] * (float) imageHeight > viewHeight))
                        {
                            // A move that would expose a gap on any side is dropped by returning
                            // early, so the view keeps its last applied matrix.
                            if (values[2] > 0 || values[5] > 0)
                            {
                                return true;
                            }

                            if (values[2] < viewWidth - left || values[5] < viewHeight - top)
                            {
                                return true;
                            }

                            view.setImageMatrix(matrix);
                        }
                    }
                    else if (imageWidth * values[0] > viewWidth)
                    {
                        matrix.set(savedMatrix);
                        matrix.postTranslate(event.getX() - start.x, 0);
                        matrix.getValues(values);

                        float left = values[0] * (float) imageWidth;
                        //图片不允许移动出边界，左、右、上、下    
                        if ((values[0] * (float) imageWidth > viewWidth))
                        {
                            if (values[2] > 0)
                            {
                                return true;
                            }

                            if (values[2] < viewWidth - left)
                            {
                                return true;
                            }

                            view.setImageMatrix(matrix);
                        }
                    }
                    else if (imageHeight * values[0] > viewHeight)
                    {
                        matrix.set(savedMatrix);
                        matrix.postTranslate(0, event.getY() - start.y);
                        matrix.getValues(values);

                        float top = values[0] * (float) imageHeight;

                        //图片不允许移动出边界，左、右、上、下    
                        if ((values[0] * (float) imageHeight > viewHeight))
                        {
                            if (values[5] > 0)
                            {
                                return true;
                            }

                            if (values[5] < viewHeight - top)
                            {
                                return true;
                            }
                            view.setImageMatrix(matrix);
                        }
                    }
                }
                else if (mode == ZOOM)
                {
                    // Scale is the current finger spacing over the starting spacing, applied to
                    // the snapshot around the view centre. Example: 200 px growing to 300 px gives
                    // 1.5.
                    float tScale = spacing(event) / oldDist;
                    matrix.set(savedMatrix);
                    matrix.postScale(tScale, tScale, viewWidth / 2, viewHeight / 2);
                    view.setImageMatrix(matrix);
                }
                break;
            }

            // Every event is consumed, so this view keeps receiving the MOVE and UP events of the
            // gesture.
            return true;
        }

        // Determine the space between the first two fingers   
        private float spacing(MotionEvent event)
        {
            // Euclidean distance between pointers 0 and 1. It is only called on
            // ACTION_POINTER_DOWN and on moves in ZOOM mode, when a second pointer is down.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return FloatMath.sqrt(x * x + y * y);
        }

        // Calculate the mid point of the first two fingers   
        private void midPoint(PointF point, MotionEvent event)
        {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }
    }

    /**
     * The constructor runs on the creating thread and shows the progress dialog. doInBackground
     * returns null when there is no compressed file, otherwise a two-element array of the big and
     * thumbnail paths.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Object>
    {
        public SaveImageTask()
        {
            showLoadingDialog(R.string.activity_broadcastlist_progress_dialog_body2);
        }

        @Override
        protected Object doInBackground(Void... params)
        {
            if (mCompressPath == null)
            {
                return null;
            }
            File original = new File(mCompressPath);
            File thumbnail = createImageFile("thumb");
            // Writes a thumbnail made from the compressed image into the new cache file.
            BitmapUtils.compressImageTo200KBThum(original, thumbnail);
            String thumbPath = thumbnail.getAbsolutePath();
            return (new String[]
            { mCompressPath, thumbPath });
        }

        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            dismissLoadingDialog();
            // A null result only dismisses the dialog and leaves the screen open.
            if (result instanceof String[])
            {
                if (mIsGo)
                {
                    String[] paths = (String[]) result;
                    Intent data = new Intent();
                    data.putExtra(ImageProcessorActivity.IMG_BIG_OUT_PATH, paths[0]);
                    data.putExtra(ImageProcessorActivity.IMG_THUMB_OUT_PATH, paths[1]);
                    // The HD path is the raw path of the intent's URI, not the MediaStore-resolved
                    // mRealPath.
                    data.putExtra(ImageProcessorActivity.IMG_HD_OUT_PATH, Uri.parse(entireFilePath).getPath());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }

    }
}
