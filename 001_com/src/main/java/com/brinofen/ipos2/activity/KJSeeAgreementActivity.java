/*
 * Shows the text of a quick-payment service agreement with a single confirm button that closes the
 * screen. The base activity's hooks divide the work: findViews inflates the layout and resolves
 * the views by resource name, addAction wires the button, and initData fills in the title and
 * body. initData writes to the views that findViews looks up, so findViews must run first. The
 * "KJType" intent extra chooses between the upgrade agreement, loaded from a string resource, and
 * a standard agreement held inline.
 */
package com.brinofen.ipos2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

public class KJSeeAgreementActivity extends BaseActivity {
	private Button btnConfrim;
	private TextView textViewTitle;
	private TextView textViewContent;
	/**
	 * Read from the intent in initData. The value 1 selects the upgrade agreement; every other
	 * value selects the standard one.
	 */
	private int KJType;

	@Override
	protected void findViews() {
		// The layout and view ids are looked up by name through Resource.getResourceByName rather
		// than through generated constants, so the names must match the resources exactly.
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_kj_agreement"));
		btnConfrim = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"agreement_buttonConfirm"));
		textViewTitle = (TextView) findViewById(Resource.getResourceByName(
				mIdClass, "agreement_Title"));
		textViewContent = (TextView) findViewById(Resource.getResourceByName(
				mIdClass, "agreement_Content"));
	}

	@Override
	protected void addAction() {
		// Confirming only finishes the activity and sets no result for the caller.
		btnConfrim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				KJSeeAgreementActivity.this.finish();
			}
		});

	}

	@Override
	protected void initData() {
		// Bundle.getInt returns 0 when the key is absent, so a missing KJType falls into the
		// standard-agreement branch, just as 0 or 2 would. Only 1 shows the upgrade text.
		KJType = this.getIntent().getExtras().getInt("KJType");
		if (KJType == 1) {
			textViewTitle.setText("升级快捷支付服务协议");
			// The upgrade text comes from a string resource that is resolved by name at runtime.
			textViewContent
					.setText(getResources()
							.getString(
									Resource.getStringByName(
											getApplicationContext(),
											"largeAgreement_protocol_content_str")));
		} else {
			// 普通快捷服务协议
			textViewTitle.setText("快捷支付服务协议");
			// The standard agreement is built inline, and each "\n" ends a paragraph so the
			// TextView shows them as separate lines.
			textViewContent
					.setText("您好！"
							+ "快捷支付服务协议（以下简称“本协议”）是中移电子商务有限公司（以下简称“和包”）与"
							+ "和包用户(以下简称“用户”或“您”)就和包快捷支付服务（以下简称“本服务”）的使用等相关事"
							+ "项所订立的有效合约。用户通过网络页面点击确认或以其他方式选择接受本协议，即表示用户与和"
							+ "包已达成协议并同意接受本协议的全部约定内容。\n"
							+ "在接受本协议之前，请您仔细阅读本协议的全部内容（特别是以粗体下划线标注的内容）。如"
							+ "果您不同意本协议的任意内容，或者无法准确理解和包对条款的解释，请不要进行后续操作。\n"
							+ "根据《中华人民共和国合同法》、《中华人民共和国电信条例》及其他有关法律、法规的"
							+ "规定，在平等、自愿、公平诚信的基础上，您与本公司就快捷支付服务的有关事宜，达成如下协议：\n"
							+ "您应确保您在使用本服务时的银行卡为您本人的银行卡，确保您使用银行卡的行为合法、"
							+ "有效，未侵犯任何第三方合法权益；否则因此造成和包、持卡人损失的，您应负责赔偿并承担全部"
							+ "法律责任，包括但不限于冻结您的和包账户及资金、从您的和包账户扣除相应的款项等。\n"
							+ "您应妥善保管银行卡、卡号、密码以及和包账号、密码等与银行卡或与和包账户有关的一切"
							+ "信息。如您遗失银行卡、泄露和包账户密码或相关信息的，您应及时通知发卡行及/或和包，以"
							+ "减少可能发生的损失。因泄露密码、丢失银行卡等所致损失需由您自行承担。\n"
							+ "您不应将本服务用于任何非法的或违反本协议的目的。\n"
							+ "您如使用本服务进行支付的，应当在认真确认金额后输入密码进行支付。您认可和同意：输"
							+ "入密码即视为您确认交易和交易金额并已不可撤销地向和包发出指令，和包有权根据用户的该指"
							+ "令委托银行从用户银行卡中划扣资金给收款人。届时您不应以未在交易单据中签名、签名不符、非"
							+ "本人意愿交易等原因要求和包退款或承担其他责任。\n"
							+ "您在对使用本服务过程中发出指令的真实性及有效性承担全部责任；您承诺，和包依照您"
							+ "的指令进行操作的一切风险由您承担。用户认可和包账户的使用记录数据、交易金额数据等均以和"
							+ "包系统平台记录的数据为准。同时您授权和包有权留存您在和包网站填写的相应信息，以供后"
							+ "续向您持续性地提供相应服务（包括但不限于将本信息用于向您推广、提供其他更加优质的产品"
							+ "或服务）。\n"
							+ "您同意并授权和包依据其自身判断对涉嫌欺诈或被他人控制并用于欺诈目的的和包账户采"
							+ "取相应的措施，上述措施包括但不限于冻结账户及资金、处置涉嫌欺诈的资金。\n"
							+ "出现下列情况之一的，和包有权立即终止您使用和包相关服务而无需承担任何责任：（1）"
							+ "违反本协议的约定；（2）违反和包/或其他关联公司网站的条款、协议、规则、通告等相关规"
							+ "定，而被上述任一网站终止提供服务的；（3）和包认为向您提供本服务存在风险的；（4）您"
							+ "的银行卡有效期届满。\n"
							+ "您同意，本协议适用中华人民共和国大陆地区法律。因和包与您就本协议的签订、履行或"
							+ "解释发生争议，双方应努力友好协商解决。如协商不成，和包和用户同意由和包住所地法院"
							+ "管辖审理双方的纠纷或争议。\n"
							+ "本协议内容包括协议正文及所有和包已经发布的或将来可能发布的和包服务的使用规则。"
							+ "所有规则为本协议不可分割的一部分，与协议正文具有相同法律效力。若您在本协议内容发生"
							+ "修订后，继续使用本服务的，则视为您同意最新修订的协议内容；否则您须立即停止使用本服务。\n"
							+ "本协议未尽事宜，您需遵守和包网站上公布的《和包业务客户服务协议》及相关规则。");
		}
	}
}
