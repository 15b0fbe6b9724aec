/*
 * Shows a payment result screen as a Fragment whose views are all built in code. The constructor
 * stores a status code, and onCreateView maps 200 or -200 to a success or failure message before
 * building a scroll view with a title bar and a centered message card, then attaches click
 * handlers. The order is taken from the static Fxpay.order each time the view is created. Tapping
 * the back icon or the return button broadcasts the message and order to receivers in the same
 * package, then pops the UI back stack twice.
 */
package cn.com.prinofen.fxpay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ResultPage extends UIWrapper implements View.OnClickListener {

	/**
	 * Message shown in textContent and sent as the "result" extra; stays null when mState is
	 * neither 200 nor -200.
	 */
	private String text;
	/**
	 * Status code fixed by the constructor; only 200 and -200 are mapped to a message.
	 */
	private int mState;
	/**
	 * Order captured by initData and sent as the "order" extra by back().
	 */
	private Order order;
	private static final int PRODUCT_FXPAY_RESULT_CODE = 1000;

	private ImageView imgBack;
	private TextView textContent;
	private Button btnCancel, btnFxpayBack;

	/**
	 * The code is read later in onCreateView, so for example new ResultPage(200) displays 支付成功！
	 * once its view is built.
	 */
	public ResultPage(int result) {
		mState=result;
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs before the view is built so back() sends the current Fxpay.order; when that is null
		// the previously held value is kept, which is null on first creation.
		initData();
		// text must be set before initContentView, which copies it into textContent; any other
		// code leaves text null and the message area shows nothing.
		if (mState == 200) {
			text = "支付成功！";
		} else if (mState == -200) {
			text = "支付失败！";
		}

		// autoAdd is false, so setContentView returns the scroll view unchanged and the fragment
		// framework attaches it to container.
		View resultView = setContentView(container, initContentView(), false);
		// Must follow initContentView, which creates btnFxpayBack and imgBack; if called earlier,
		// both fields would still be null.
		initView();
		return resultView;
	}
	
	public void initData() {
		if (Fxpay.order != null) {
			order = Fxpay.order;
		}
	}

	private View initContentView() {
		ScrollView sv = UI.genScrollView();
		// fillViewport stretches the child to the scroll view's height, so the weighted content
		// area below the title can fill the screen when the content is short.
		sv.setFillViewport(true);
		sv.setLayoutParams(new ScrollView.LayoutParams(
				ScrollView.LayoutParams.MATCH_PARENT,
				ScrollView.LayoutParams.MATCH_PARENT));
		LinearLayout content = UI.genLinearLayout();
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.parseColor("#f5f5f5"));
		content.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		// 标题布局
		RelativeLayout.LayoutParams rLayoutParams = null;
		RelativeLayout titleLayout = UI.genRelativeLayout();
		// View ids are fixed numbers; onClick below matches only 9004 and 9015.
		titleLayout.setId(9018);
		titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		// The bar background comes from an embedded encoded image string passed to
		// UI.stringToNinePatchDrawable; the back icon, cancel button, card and return button use
		// the same pattern.
		titleLayout
				.setBackgroundDrawable(UI
						.stringToNinePatchDrawable("iVBORw0KGgoAAAANSUhEUgAAADEAAAAaCAYAAAAe97TpAAAABHNCSVQICAgIfAhkiAAAARxJREFUWIXt2DFugzAYBeD3G6VTIBeAE1Tt1F6gd2lOlKlqruHVS7vC0iWXsBQvtpWYvwtUasoQkKgh4pM8MNh6DyTbgjAMD5x3Deo7QXQtorV+cM7tQggHZvb8F0Ycl3wI4eCc22mtHztK/n6hSqm1tfaNmUPHYlMQrLV7pdS6s4SUMnPOfcROeQ3v/aeUMrsskRhj3mOH68MYsweQ/JSoquqZmc+xg/V0LsvyCQALAMjz/LVpNSdJURRboNmd0jR9iZtnmDY3AUBd156I7uJG6o+ZT0KIFTUPYx5eoyKizsNudpYSUyEw7mXuX9zMl5i9pcRULCWmYikxFTdRov1zcA9gEzPIQEcAX22JDMAqYpihTgCObYk535/oG3q1XHg1GoJFAAAAAElFTkSuQmCC"));
		titleLayout.setPadding(UI.dip2px(10), UI.dip2px(10), UI.dip2px(10),
				UI.dip2px(10));
		imgBack = UI.genImageView();
		imgBack.setId(9015);
		imgBack.setBackgroundDrawable(UI
				.stringToBitmapDrawable("iVBORw0KGgoAAAANSUhEUgAAABQAAAAlCAYAAABCr8kFAAAAAXNSR0IArs4c6QAAA51JREFUSA2llktoE2EQgP//b0wfgrGCD9CLinoQpKmt7W5SLKKoxYBFfFx8glotWATrRUFR6MEoVPFx0IuPCnrx3fqEQLKbVmvagwjSk6KgKKggpk23O86snZA+UjdxD51/Zme+zv//M7MR4j8ffzx6tsyMHWKM4kU+0m9Ej4ItDgiAcLkZCwOAzBtYbkb3gBAnORGQMIfWHjbkIhFWDyAucowU8pmaVLRNSgmSjW6l3zSXAww9Qf9CikHIK5+vdEVk8eJfpOe05cqXRpkQ9n2Mc2CIe6e8RXUMywlY+So6z7LsDjz4KRSIqX3Cra5+XVHxzdGH/7jKsKqzc6aVkk/x3GYNx333gFzTEwi8z4TR+p+XgrApA7bVIQTMpwA8s2SBLAh1a9ob0kc/E2a4tq+vEGH3sM78FIg3aEmhNiHMGA1iPSvwOID6/PXLTYTVsrNUandC1x+yPp4sGM9Itp+rV13CC9jK75WUhxN6MF17bB8txz1Dvxk7gbC97IyZnUlogTDrE8kxhY1d0GiDOM9BUorrCS24nbqAbRPJEWdYHo9ttoU8xwFYZ+0+LbjLLYzi0kAcQysxs2t4CY4NYXFVWLQxIqXF/8CNdIL9XbEKHEN3EOalINzm2yKp1mEX/HYDyfSRy7q6Fg5aqRge0HQHJuQHb4En0FVd/THT0e3ak7IGb6GzA3OClGjIF0bxSnrkfpTO6CEDlssFzTRn0zqfR/VUBeIeJULUow4AxNwk2C90w5iRF5CCurWaCDbqBryN1F8ILEpK+xlmOi1XaLpserRghxKwhQYAQXBULekX9mOaNrlA00AKSug1d6SSOzBTm3Q8z8qBIevR0u7uEtLdPCOAFIBt1oaDoAGhw60GQXug/y6NMjfAMb3MQWVmtEmAaGUdL+0Bfj82YLEPsm08OSZDdurVa85iUR1hHbcfGkr139gIkHXkkW9WIL3s1YItSsgWWjsPwKY+07iC8Kw7y/qCGSTLTaPVBruJbUqJiwmtppH1TDlhhuz4WtMP4voy67Yt9uMPpFOsZ0pXQJqH6/VgA86htnQwQHNZ3DiW1ocXrrbMQbUAnh9x4zYWaD3bsLyae/XgadZdZcjOERy2C3ylW3BePmYbwsP+uLGP9Zwy5CDs8eKksNsRVuvYqAmk2IlVcTWnDBkY1/XkVF9pCD8TnY4Ny0gC7KRyygtIEPrF5SuZvBbPsAeP4LnyFtfl8jHj5MZIGnGZff4HAhdEtDoVFHUAAAAASUVORK5CYII="));
		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// No horizontal rule is given, so the back icon stays at the left edge, centered
		// vertically in the bar.
		rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		titleLayout.addView(imgBack, rLayoutParams);

		TextView tvTitle = UI.genTextView();
		tvTitle.setId(9017);
		tvTitle.setTextSize(20f);
		tvTitle.setText("话费");
		tvTitle.getPaint().setFakeBoldText(true);
		tvTitle.setTextColor(Color.parseColor("#333333"));
		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centered against the whole bar, so the title stays in the middle whatever the widths of
		// the side views.
		rLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		titleLayout.addView(tvTitle, rLayoutParams);

		btnCancel = UI.genButton();
		btnCancel.setTextSize(16f);
		btnCancel.setId(9016);
		btnCancel.setText("取消");
		// The cancel button is placed at the right but set to GONE and given no click listener, so
		// it neither shows, takes space nor reacts.
		btnCancel.setVisibility(View.GONE);
		btnCancel.setTextColor(Color.parseColor("#3695d9"));
		btnCancel
				.setBackgroundDrawable(UI
						.stringToNinePatchDrawable("iVBORw0KGgoAAAANSUhEUgAAABQAAAAUCAYAAACNiR0NAAAAhklEQVR42mNgIAz+M5ADzE+ckDE8dniZ4dHDzwyOHv5PDAapBekB6cUwzODYkbfEGoSBgXqhhkJ8Y3j88HKwjceObMOwjaCvjmyD6D28DGEg1JukGIbiO6j34QbCnM5AJkDSP2oglQz8PxqGg9BAqmc9qhcOVC++4LYBXUqVAhapqCcXwwEAj/GAHYsURD4AAAAASUVORK5CYII="));
		btnCancel.setPadding(UI.dip2px(15), UI.dip2px(5), UI.dip2px(15),
				UI.dip2px(5));
		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		titleLayout.addView(btnCancel, rLayoutParams);

		// The title layout is added with its own RelativeLayout params, so the vertical content
		// layout treats them as plain width and height values.
		content.addView(titleLayout, titleLayout.getLayoutParams());

		// 主要内容布局
		LinearLayout.LayoutParams lLayoutParams = null;
		LinearLayout contentLayout = UI.genLinearLayout();
		contentLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
		// Weight 1 gives this area all the height left under the title bar inside the vertical
		// content layout.
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1f));

		LinearLayout centerLayout = UI.genLinearLayout();
		centerLayout.setOrientation(LinearLayout.VERTICAL);
		centerLayout
				.setBackgroundDrawable(UI
						.stringToNinePatchDrawable("iVBORw0KGgoAAAANSUhEUgAAADIAAAAuCAYAAABqK0pRAAAABHNCSVQICAgIfAhkiAAAAyFJREFUaIHtmkFr20gYht9vJLmklqWDT6LND6h6MTlsYWu6lJZeXNhTvOdcG/ob4vyJve3+gPhQFvYYtlCnge0hMoX6npjKBKHD2HKteGR9e1gtSZulpXZAsvFznpHeZ16BxIwIi8M3cA0AoBufzMzked4TTdN+IaLHADYBlBa50QJMAfSZ+XWapge1Wu2QiL5cPL4m0u127xPRr6ZpPrJtG6ZpwjAMEC20YHPDzFBKIYoiDIdDjEajN8z8olarfbg6jK5MoJOTk8eGYfzhOI5ZrVZziP1twjDEYDCIlFI/b21tvc7auRTpdrv3hRDHm5ublm3bOUb9NlJK9Pv9YZqmP2bNsACAVqulE9HvjuMUXgIAbNuG4zgWEf3WarV0ABAA0Gg0nlUqlR+K+jj9H9VqFZVK5UGj0XgGZCK6rjeXoYkvsW0buq43gUxECPGoXC7nm2oOyuUyhBA/AZkIEd01DCPfVHOQvRbuAJkIACOv98QiZJkN4FJk6VkpkZv66MuVlWpkJViLFI21SNFYixSNtUjRWIsUjbVI0ViLFA2BBXfBi8JKNbISrJyIYl6+PYgsswIyEWb+qJTKM9NcKKXAzD6QiSRJ8nY8Huebag7G4zGSJDkCMpE4jl9JKfNNNQdSSsRx/ArIRDqdzqGU0gvDMN9k30EYhpBSep1O5xC4bOQiCIKXvu+PlqEZKSV83x8FQfAyjuMLIBNxXVd5nvc+DMOds7OzcZGbCcMQWcYdz/Peu66rAEADgHa7zfV6PT09Pe1blvUXM9+L4/guM0PTNAghcjueTtMU0+kUo9EI5+fnCILgb9/3d46Pj98mSTLZ3d2dAWh9djy9v7+vbWxsbCRJcrterz81TfO5pmkPhRAOAD0PEWaeMPNgNpu9i6Loz6Ojo0Nd1z9NJpPJ3t7e7Nrx9H8cHBxovV7PAFAqlUq3mFnXdV2bJ0Sapo4QYrCIiFKKiSglomQ6nV4AmLquq5rN5uzKsOsiwL/ttNtt0ev1NADCsiwCgOFw+F3Pl2mat6Mo+jSvhGVZnN2XAaSu6862t7fTr/3CsXzfJ59D/wAoiWC7CTh/PQAAAABJRU5ErkJggg=="));
		// The 100dp vertical padding keeps the message and button well inside the card, in
		// addition to the 10dp outer margins set below.
		centerLayout.setPadding(UI.dip2px(25), UI.dip2px(100), UI.dip2px(25),
				UI.dip2px(100));
		lLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lLayoutParams.setMargins(UI.dip2px(10), UI.dip2px(10), UI.dip2px(10),
				UI.dip2px(10));
		centerLayout.setLayoutParams(lLayoutParams);

		textContent = UI.genTextView();
		textContent.setTextSize(24f);
		textContent.setText(text);
		textContent.setTextColor(Color.parseColor("#333333"));
		textContent.setGravity(Gravity.CENTER);
		lLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textContent.setLayoutParams(lLayoutParams);
		centerLayout.addView(textContent);

		btnFxpayBack = UI.genButton();
		btnFxpayBack.setId(9004);
		btnFxpayBack.setText("返回");
		btnFxpayBack.setTextSize(18f);
		btnFxpayBack.setTextColor(Color.parseColor("#ffffff"));
		lLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 35dp margins above and below separate the return button from the message and from
		// the card's bottom padding.
		lLayoutParams.setMargins(0, UI.dip2px(35), 0, UI.dip2px(35));
		btnFxpayBack
				.setBackgroundDrawable(UI
						.stringToNinePatchDrawable("iVBORw0KGgoAAAANSUhEUgAAAG0AAABWCAYAAADFRRg4AAAABHNCSVQICAgIfAhkiAAAB05JREFUeJztnV1sFNcZhp9vdlkH0yo0lSkNVY1FsHFoIwfXJg6RmqQXhSSK2gtTCo6qSJWIMbR1VaTekCCuKlWCtsZYSJUqEUDEviBSVZxeNKFSArHNj5UE+YcggisokpPUKDHGxjNfL7xrr5f9mV3P7OyS89zNmZlzXs2rc+bMzJnvEwofzXN7kuf2skaYuSiBC32iY2ClY1uPK7JWRFcDK4Ey4JvAYuDrvgpQpoAvEcYQvkC5BXyiKpcFvWSFnIvvN1d/4qsGd2hgpm1oG3x4WuRHDvqMiDwLlOdbQw5cE3gH5e2w6r/e27XmRgAa8mvaU4c++MaUlmwTYYsqDYCVj3Z9QkU4o8qJiEwee3fHY//LW7vkwbSGtoHvO5b1W4WfMTPU3W9MCLxhOc7+s7uqP/S5LX9NW39ooFax9qI871cbBYYCp0Sc13p2VJ/3qw1fTKs9fOW7oenpPwBbvK67SFDghB0O//789lUjXtftqWlP730nPF728K8F3QdS6kWdxY3eVuTVJaM3/nx67zPTXlXqmWkN7R8/4qh9TIX6heu6vxCll7Dd1PPKo5c9qE49mb3VHRpssrEvGsOSo0K92qELdYcGm7yob0E9rbFTQyOjQ/sV+ZUXYr4SKG3lyypbuzaLnWsNOZv29N+uPnD79tRx4Kc5Nv5V5mRpaWTr6Zcr7uRwbm6m1Ry4ujQSmXwT5Ic5NGoAQP89NVXyk/7WirFsT8zatOhbjbeBmiwbM9xLf0Qmn83ybUp2E5Haw1cenNKSboxhXlEzpSXdtYevPJjNSa5Na+zUkHXXPgKsz1qaIR3rQ/b00cZODbk9wbVpI6ND+0X0xdx0GdKivDAyOrTf7eGu7mnrDw69pMKRhWozZOQXvS1Vma5z5olI/cGBSsS6ACzxUp0hKeOos653Z/VwmmPST0QaOzWEWEcxhuWLJYiV8f6W1rSRT4dfAeo8lWXIRN210eHmdAekHB7r2i8tF8IDwFKfxBlSM6ZMV/e1rL2ZZF/q4dEi/EeMYUGxNHr9k5K0pz1x8PI6R5xzieWGvKIiTl2SL+DJe5ojzj6MYUEjqta+pDtI6Gl17cM1gl7AmFYIqCLr+loq++PL7ulpgrZiDCsUJOrH/ELielr0Df517s9lbsXKREQmV8R9CZjf0+5SshVjWKGxeEpLtsUXJA6PP8+jGINLRNgyb5vo8NjQMbTCdvgP5n5WiOgiR78T/Xdgbni0bTZhDCtU5K7Ic7GNWdPU0o3B6DG4Id6fWdNEZUMwcgxuiPfHAqj9y+VVwPLAFBncsDzq04xpIct5LFg9BjfEfLIAVPR7wcoxuCHmkwUgyCPByjG4IeZTdCKixfC/syHqU6ynfStYMQZ3yHKI3dNmwj4YCp+HYO457YEAhRjcsxjmTPM3sIrBK74GMdNmotUYioQZ04QvAtZhcMeXMDc8GtOKgwmYmz0a04qDz2F2eJTPApVicInehNjDtarXUWUMviDXYHZ41I+DFWNwQ8ynaE+Tj4KVY3BDzCcLwHasD4KVY3BDzKfZ1Vj17UP/xXy9LmRu9rZUfZv41Vgq+l6AggwZiPdnbmGPI28FI8fghnh/Zk0Lhegm/+HUDe7QRaqnYhuzpp1trrouwplgNBnSIcKZ+Mjk89byq3Ii/5IMmVDkjfjteaZFZPIY0ZeShoJhIsKdo/EF80yL/gPVlVdJhkx0JUapu+dPUEUOYCYkhYI6lvWnxMJ7TIv+39udF0mGTHSfa159MbEwaXQDS609mN4WNCrivJpsR1LT3t+5+oLAMX81GdIjx1Nl0UgZscdhejeQbXxdgzeMKXd/l2pnStOicZn2+CLJkIk9KeJiARmi0JWXVXYAfZ5LMqSjL3rdU5LWtK7NYqNOEzDuqSxDKsZRpylTooWMMYyjUT53eCbLkI4dGaKqAi4DT/e2VB1BaVu4JkNKlDYX8YuBLKKFly+rbAX9e+6qDGn4x8z1dYdr07o2i22HF70E9OQky5CKHjsc3pZNwqCsMmCc377qVkQmNwH9GQ82uKE/IpObzm9fdSubk0yCoMDIPUFQTknv+lsrxkpLSzYCJ3M538DJ0tKSjTkYBiwgz/TplyvulJdVNppZZYobeVllY055k4DFpipMEY0rUkHJulCOsZFae7ZWfX6AuvxLpFr/cGBSsF63eQFTUof6jS5eXB2gTeJXGHmzcniT29sEGQ3Zp1JjAlBdpeO3njSI8MAj4bHRExy8iJKTp5IfdvgD7BkL/C8H/UXKKdw9LXeXWvO+VS/v6bFqGsfrhHV3yBs5v4MbH0H6FTkQEIMfT/Ij2kxGv566SF7MrxVhC2qPJmvdn1CRTijyolQyfTxs79c+3ne2iWPpsXT0DG0wrbZhMiPQZ+iOH6zugnyLqr/DIXoPttcdT0ADcGZlkh922CFWtbj4KyNhshbKbBsJm6XLgEp9V+F3gYZF/hMYRS4KsIVR+UjcZyLvbvWXPVfQ0Y0ZpZZLlc8yP8Bdb+AyDbbyzAAAAAASUVORK5CYII="));
		centerLayout.addView(btnFxpayBack, lLayoutParams);
		contentLayout.addView(centerLayout);
		content.addView(contentLayout);
		sv.addView(content);
		return sv;
	}
	private void initView() {
		// Both listeners are this page, so every click is routed through onClick.
		btnFxpayBack.setOnClickListener(this);
		imgBack.setOnClickListener(this);
	}

	@Override
	public void back() {
		// Overrides UIWrapper.back: instead of calling sendResult for a result receiver, it
		// broadcasts the outcome. setPackage limits delivery to receivers in this app's own
		// package.
		final Intent intent = new Intent("cn.com.prinofen.broadcast");
		intent.setPackage(getActivity().getPackageName());
		// result carries the displayed message, which may be null; order carries the instance
		// captured in initData.
		intent.putExtra("result", text);
		intent.putExtra("order", order);
		getActivity().sendBroadcast(intent);
		// Pops twice, unlike the single pop in UIWrapper.back, and does so only after the
		// broadcast has been sent.
		UI.popBackStack();
		UI.popBackStack();
	}

	@Override
	public void onClick(View v) {
		// The return button (9004) and the back icon (9015) both end in back(); clicks on any
		// other id are ignored.
		switch (v.getId()) {
		case 9004:
			back();
			break;
		case 9015:
			back();
			break;
		default:
			break;
		}
	}
}
