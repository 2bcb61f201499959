package com.ixterix.hxzt.ui;

import static com.ixterix.hxzt.AppDriver.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.ixterix.hxzt.AppDriver;
import com.ixterix.hxzt.R;

import org.robolectric.shadows.ShadowDialog;

/** The way into the wallet screens a user takes: log in, "mine" tab, a row. */
class WalletScreens {

	/** Logs in and opens a row of the "mine" tab; returns the screen it starts. */
	static <T extends Activity> T fromMine(String account, String password, int rowId, Class<T> type) {
		MainActivity main = AppDriver.main();
		AppDriver.login(main, account, password);
		AppDriver.tab(main, 4).getView().findViewById(rowId).performClick();
		return AppDriver.next(main, type);
	}

	/** The wallet of the seeded user 李明, with the balance shown. */
	static MyWalletActivity wallet() {
		MyWalletActivity wallet = fromMine("13800000000", "123456", R.id.tv_mine_wallet, MyWalletActivity.class);
		idleUntil(() -> !"--".equals(text(wallet, R.id.tv_wallet_balance)));
		return wallet;
	}

	/** Opens a recharge screen from the wallet's recharge popup row. */
	static <T extends Activity> T recharge(MyWalletActivity wallet, int rowId, Class<T> type) {
		wallet.findViewById(R.id.rl_wallet_recharge).performClick();
		shadowOf(wallet.getApplication()).getLatestPopupWindow().getContentView().findViewById(rowId).performClick();
		return AppDriver.next(wallet, type);
	}

	/** The text of a view of the latest dialog, once the dialog is up. */
	static String dialogText(int id) {
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(id) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	/** Clicks a view of the latest dialog. */
	static void dialogClick(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
