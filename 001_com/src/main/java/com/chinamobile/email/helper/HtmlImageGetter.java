/*
 * Supplies images for Html text shown in an EditText by returning an empty placeholder at once and
 * filling it later. getDrawable starts an ImageFetchTask, which downloads the source over HTTP in
 * the background and decodes it. On the UI thread the task then puts the result into the
 * placeholder and enlarges the EditText to make room.
 */
package com.chinamobile.email.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.EditText;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HtmlImageGetter implements Html.ImageGetter {

    Context context;
    EditText target;

    public HtmlImageGetter(EditText target, Context context) {
        this.context = context;
        this.target = target;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The placeholder has to be returned right away, so the image is attached to it when the
        // task ends rather than returned here.
        WrappedBitmapDrawable holder = new WrappedBitmapDrawable();
        ImageFetchTask task = new ImageFetchTask(holder);
        task.execute(source);
        return holder;
    }

    public class ImageFetchTask extends AsyncTask<String, Void, Drawable> {

        WrappedBitmapDrawable holder;

        public ImageFetchTask(WrappedBitmapDrawable w) {
            this.holder = w;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            return fetchDrawable(params[0]);
        }

        @Override
        protected void onPostExecute(Drawable d) {
            applyDrawable(d);
        }

        protected Drawable fetchDrawable(String... url) {
            String source = url[0];
            Drawable d = null;
            // Any exception here leaves d null, including a null decode result that fails at
            // setBounds.
            try {
                InputStream is = openStream(source);
                d = Drawable.createFromStream(is, "src");
                d.setBounds(0, 0, 0 + d.getIntrinsicWidth(), 0 + d.getIntrinsicHeight());
            } catch (Exception ex) {
                //We don't care about logging the exceptions.
            }
            return d;
        }

        protected void applyDrawable(Drawable d) {
            // A null drawable means the download or decode failed, and the placeholder then stays
            // empty.
            if (d != null) {
                LogUtils.i("height" + d.getIntrinsicHeight());
                LogUtils.i("width" + d.getIntrinsicWidth());
                holder.setBounds(0, 0, 0 + d.getIntrinsicWidth(), 0 + d.getIntrinsicHeight());
                holder.drawable = d;
                target.invalidate();
                // Height grows by the image's height, so a 200 px field and a 150 px image give
                // 350 px.
                target.setHeight(target.getHeight() + d.getIntrinsicHeight());
                target.setEllipsize(null);
            }
        }

        private InputStream openStream(String source) throws MalformedURLException, IOException {
            // Each image uses its own client and request, and the entity's content stream goes
            // back to fetchDrawable for decoding.
            DefaultHttpClient client = new DefaultHttpClient();
            HttpGet getRequest = new HttpGet(source);
            HttpResponse resp = client.execute(getRequest);
            HttpEntity entity = resp.getEntity();
            return entity.getContent();
        }

    }

}
