/*
 * Builds a full-screen payment confirmation dialog entirely in code, with no layout resource, and
 * the back key cannot close it. The constructor creates the root RelativeLayout. createTopView
 * then fills a vertical block pinned to the top with a close bar and, through createPayView, a
 * logo row and the confirm button. createBottomView then pins a block with a divider line to the
 * bottom. Both the close area and the confirm button call dismiss, the confirm button behind a 500
 * ms repeat-tap check. Sizes are converted from dp with UITools.dip2px, and images come from the
 * relative paths in the image fields through UITools.getDrawable.
 */
package com.chinamobile.precall.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chinamobile.precall.utils.UITools;

public class PaymentOrderDialog extends Dialog {

  public String TAG = "PaymentOrderDialog";

  // 背景、线、金额字体颜色
  protected int bgColor = 0xFFF3F2F1;
  protected int graytxtColor = 0xFF888888;
  protected int lineColor = 0xFFDDDDDD;
  protected int priceColor = 0xFFEE6A22;
  protected int btxtColor = 0xFF333333;

  /**
   * Relative image paths handed to UITools.getDrawable; the confirm button's background uses the
   * same path as the logo.
   */
  protected String backImage="image/close.png";
  protected String apluspayLogo="image/icon.png";
  protected String btnConfirm = "image/icon.png";

  public Context mContext;
  public RelativeLayout parentLayout;
  public View.OnClickListener mListener;
  public int dispPosition = 0;
  public LinearLayout aboveLayout;
  public Button confirmBtn;
  public String payOrganizationName = "";
  public String payOrganization = "";
  public String paySubtitle = "";
  /**
   * Time in ms of the last accepted confirm tap; it starts at 0, so the first tap always passes
   * the 500 ms check.
   */
  private long lastClickTime;

  private Handler reqHandler;

  public PaymentOrderDialog(Context context) {
    // android.R.style.Theme is a plain platform theme rather than a dialog theme, so the window is
    // not sized as a floating dialog.
    super(context, android.R.style.Theme);
    mContext = context;
    // Must be requested before setContentView at the end of the constructor, or the platform
    // throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    // Within this class, dismiss is called only from the close area and the confirm button.
    setCancelable(false);

    parentLayout = UITools.getRelativeLayout(mContext, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    parentLayout.setBackgroundColor(bgColor);
    parentLayout.setPadding(0,0,0,0);

    // createTopView must run before createPayView can fill aboveLayout, and both blocks are added
    // to parentLayout before it becomes the content view.
    createTopView();
    createBottomView();
    setContentView(parentLayout);
  }

  /**
   * Pins an 80 dp block to the bottom: a 1 dp divider in lineColor, then a vertical layout with 8
   * dp top and bottom margins.
   */
  private void createBottomView() {
    RelativeLayout.LayoutParams bottomposition = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    // ALIGN_PARENT_BOTTOM keeps this block at the bottom whatever the top block's height.
    bottomposition.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

    LinearLayout bottomlayout = UITools.getLinearLayout(mContext,LinearLayout.VERTICAL,
        LinearLayout.LayoutParams.MATCH_PARENT,UITools.dip2px(mContext, 80));
    bottomlayout.setPadding(0,0,0,0);

    LinearLayout dividelinelayout= UITools.getLineLL(mContext,UITools.dip2px(mContext, 1),lineColor);
    bottomlayout.addView(dividelinelayout);


    LinearLayout bottominfolayout= UITools.getLinearLayout(mContext,LinearLayout.VERTICAL,
        LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    LinearLayout.LayoutParams bilparam = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    bilparam.gravity=Gravity.CENTER_HORIZONTAL;

    LinearLayout.LayoutParams blparam = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    blparam.gravity=Gravity.CENTER;
    blparam.topMargin=UITools.dip2px(mContext, 8);
    blparam.bottomMargin=UITools.dip2px(mContext, 8);

    bottomlayout.addView(bottominfolayout, blparam);
    parentLayout.addView(bottomlayout, bottomposition);

  }

  /**
   * Builds the 50 dp white close bar, appends the payment section below it, then pins the whole
   * vertical block to the parent's top.
   */
  @SuppressLint("NewApi")
  private void createTopView() {
    aboveLayout = UITools.getLinearLayout(mContext,LinearLayout.VERTICAL,
        LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    aboveLayout.setPadding(0,0,0,0);


    //back layout
    RelativeLayout topLayout= UITools.getRelativeLayout(mContext,LinearLayout.LayoutParams.MATCH_PARENT,UITools.dip2px(mContext, 50));
    topLayout.setBackgroundColor(Color.WHITE);
    // 5 dp top and bottom padding and 15 dp right padding keep the right-aligned close area away
    // from the edge.
    topLayout.setPadding(0, UITools.dip2px(mContext, 5),UITools.dip2px(mContext, 15), UITools.dip2px(mContext, 5));

    LinearLayout backLayout = UITools.getLinearLayout(mContext,LinearLayout.HORIZONTAL,
        LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    backLayout.setPadding(0,0,0,0);

    RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The click listener is on this 40 dp container rather than on the icon, so a tap anywhere
    // inside it closes the dialog.
    backLayoutParams.width=UITools.dip2px(mContext, 40);
    backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);

    ImageView backIcon = UITools.getImageView(mContext,
        UITools.getDrawable(mContext,backImage,UITools.dip2px(mContext, (float) 0.7), UITools.dip2px(mContext, (float) 0.7)),null );
    backIcon.setPadding(UITools.dip2px(mContext, 4), UITools.dip2px(mContext, 4), UITools.dip2px(mContext, 4), UITools.dip2px(mContext, 4));

    LinearLayout.LayoutParams vcenterparams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    vcenterparams.width=LinearLayout.LayoutParams.WRAP_CONTENT;
    vcenterparams.gravity=Gravity.CENTER_VERTICAL;
    backLayout.addView(backIcon, vcenterparams);
    backLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    topLayout.addView(backLayout, backLayoutParams);


    aboveLayout.addView(topLayout);

    // Called after the close bar is added, so the logo and button rows come after it in
    // aboveLayout's vertical order.
    createPayView();

    RelativeLayout.LayoutParams topposition = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    topposition.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    parentLayout.addView(aboveLayout, topposition);
  }

  /**
   * Appends a white row with the padded logo, then a row holding the confirm button; aboveLayout
   * must already exist.
   */
  @SuppressLint("NewApi")
  private void createPayView() {
    RelativeLayout payinfolayout= UITools.getRelativeLayout(mContext,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    payinfolayout.setBackgroundColor(Color.WHITE);
    payinfolayout.setPadding(0, 0, 0, 0);

    ImageView icon = UITools.getImageView(mContext,
          UITools.getDrawable(mContext,apluspayLogo,UITools.dip2px(mContext, (float) 0.5), UITools.dip2px(mContext, (float) 0.5)),null);

    icon.setPadding(UITools.dip2px(mContext, 10),UITools.dip2px(mContext, 10),
        UITools.dip2px(mContext, 10),UITools.dip2px(mContext, 10));

    LinearLayout infotxtlayout= UITools.getLinearLayout(mContext,LinearLayout.HORIZONTAL,
        LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    infotxtlayout.setGravity(Gravity.CENTER);
    infotxtlayout.addView(icon);
    payinfolayout.addView(infotxtlayout);

    aboveLayout.addView(payinfolayout);

    String paypricetxt = "\u00a5";
    confirmBtn = UITools.getButton(mContext,"确认支付 "+paypricetxt);
    // The background comes from the btnConfirm path, with the same dip2px-derived scale arguments
    // as the logo.
    confirmBtn.setBackgroundDrawable(UITools.getDrawable(mContext, btnConfirm,
        UITools.dip2px(mContext, (float) 0.5),
        UITools.dip2px(mContext, (float) 0.5)));

    // setTextSize with one argument uses sp.
    confirmBtn.setTextSize(17);
    confirmBtn.setTextColor(Color.WHITE);
    confirmBtn.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
    confirmBtn.setPadding(UITools.dip2px(mContext, 5), 0, UITools.dip2px(mContext, 5), 0);
    confirmBtn.setGravity(Gravity.CENTER);

    LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Overrides the width to MATCH_PARENT and the height to 36 dp; applied when the button is
    // added to buttonlayout.
    cparams.width=LinearLayout.LayoutParams.MATCH_PARENT;
    cparams.height=UITools.dip2px(mContext,36);

    confirmBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Example: if lastClickTime is 10000, a tap at 10300 is ignored (300 < 500), while a tap
        // at 10600 is accepted, stored and dismisses.
        if(System.currentTimeMillis() - lastClickTime >=500) {
          lastClickTime = System.currentTimeMillis();
                dismiss();
            }
      }
    });

    LinearLayout buttonlayout= UITools.getLinearLayout(mContext,LinearLayout.HORIZONTAL,
        LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    buttonlayout.setBackgroundColor(bgColor);
    buttonlayout.addView(confirmBtn,cparams);

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    // Centered horizontally, with a 20 dp top margin and 10 dp side margins inside aboveLayout.
    params.gravity=Gravity.CENTER_HORIZONTAL;
    params.topMargin=UITools.dip2px(mContext, 20);
    params.leftMargin=UITools.dip2px(mContext, 10);
    params.rightMargin=UITools.dip2px(mContext, 10);
    aboveLayout.addView(buttonlayout,params);

  }


}
