package com.ixterix.hxzt;

import static com.ixterix.hxzt.AppDriver.idleUntil;

import android.graphics.Bitmap;
import android.view.View;

import com.ixterix.hxzt.ui.AppStart;
import com.ixterix.hxzt.ui.MainActivity;
import com.ixterix.hxzt.widget.CycleViewPagerImageBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Starts the app: the replacement server, then the launcher activity AppStart, whose guide is
 * tapped through to MainActivity. Prints what the main screen shows and saves a screenshot to
 * target/screenshot-main.png. Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

	@Test
	public void start() throws Exception {
		StubServer server = AppDriver.startServer();
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		CycleViewPagerImageBanner banner = (CycleViewPagerImageBanner) start.findViewById(R.id.banner);
		// the user taps the guide pages until the last one opens the main screen
		for (int i = 0; i < 10 && !start.isFinishing(); i++) {
			AppDriver.tap(banner);
			idleUntil(() -> true);
		}
		MainActivity main = AppDriver.next(start, MainActivity.class);
		idleUntil(() -> true);
		System.out.println("=== main screen ===");
		System.out.println(AppDriver.screenText(main));
		// Robolectric's TabHost shadow adds the tab indicators to the TabHost itself; on a device
		// they sit in its TabWidget, which is where the screenshot shows them
		android.widget.TabHost host = main.getTabHost();
		android.widget.TabWidget tabs = (android.widget.TabWidget) host.findViewById(android.R.id.tabs);
		while (host.getChildCount() > 1) {
			View indicator = host.getChildAt(1);
			host.removeViewAt(1);
			indicator.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, -2, 1f));
			tabs.addView(indicator);
		}
		tabs.getChildAt(host.getCurrentTab()).setSelected(true);
		View root = main.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		File file = new File("target/screenshot-main.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
		server.stop();
	}
}
