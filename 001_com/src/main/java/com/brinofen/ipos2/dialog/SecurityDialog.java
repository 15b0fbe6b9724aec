/*
 * Dialog with the app's dialog style, plus a builder that collects a title, a message and a
 * content view and applies the view to a static shared instance.
 */
package com.brinofen.ipos2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.brinofen.ipos2.util.Resource;

public class SecurityDialog extends Dialog {

    /**
     * Shared instance that Builder.create configures and returns; each call to create acts on this
     * same object.
     */
    static SecurityDialog securityDialog;

    private Button buttonOK;

    public SecurityDialog(Context context) {
        super(context, Resource.getStyleByName(context, "dialog"));
    }

    public static class Builder {
        private Context context;
        private View contentView;
        private String message;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int resource) {
            // getText returns a CharSequence, so this String cast needs the resource to be plain
            // text; styled text would fail the cast.
            this.message = (String) this.context.getText(resource);
            return this;
        }

        public Builder setTitle(int resource) {
            this.title = (String) this.context.getText(resource);
            return this;
        }

        public Builder setTitle(String title) {
            this.title =title;
            return this;
        }

        public Builder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public SecurityDialog create() {
            // Only the content view reaches the dialog here; the title and message stay in the
            // builder.
            SecurityDialog.securityDialog.setContentView(this.contentView);
            return SecurityDialog.securityDialog;
        }
    }


}
