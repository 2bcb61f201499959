package com.ixterix.hxzt.util;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.ui.NewHandActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A screen's views set from a JSON description: found by id name or child index. */
@RunWith(RobolectricTestRunner.class)
public class WebAndroidPageUtilsTest {

	@Test
	public void methodsNamedInTheJsonRunOnTheViewsItNames() throws Exception {
		NewHandActivity page = Robolectric.buildActivity(NewHandActivity.class).setup().get();
		String json = "{'array':["
				// the title by its id: a new text and a red background (a colour resource by name)
				+ "{'parentViewIndex':-1,'index':-1,'parentViewId':'','viewId':'tv_title','type':'android.widget.TextView',"
				+ "'method':[{'methodName':'setText','parameter':[{'parameterType':'java.lang.CharSequence','parameterValue':'新手必读','resourcesType':''}]},"
				+ "{'methodName':'setBackgroundResource','parameter':[{'parameterType':'int','parameterValue':'red_title','resourcesType':'color'}]}],"
				+ "'attribute':[]},"
				// the page's second child (the heading), hidden
				+ "{'parentViewIndex':-1,'index':1,'parentViewId':'','viewId':'','type':'android.view.View',"
				+ "'method':[{'methodName':'setVisibility','parameter':[{'parameterType':'int','parameterValue':8,'resourcesType':''}]}],'attribute':[]},"
				// the third (the first step), and in it, by the index of that entry, its number
				+ "{'parentViewIndex':-1,'index':2,'parentViewId':'','viewId':'','type':'android.view.View','method':[],'attribute':[]},"
				+ "{'parentViewIndex':2,'index':0,'parentViewId':'','viewId':'','type':'android.widget.TextView',"
				+ "'method':[{'methodName':'setText','parameter':[{'parameterType':'java.lang.CharSequence','parameterValue':'第一步','resourcesType':''}]}],'attribute':[]}"
				+ "]}";
		WebAndroidPageUtils.setAndroidPage(page, new JSONObject(json));
		TextView title = (TextView) page.findViewById(R.id.tv_title);
		assertEquals("新手必读", title.getText().toString());
		assertEquals(page.getResources().getColor(R.color.red_title), ((ColorDrawable) title.getBackground()).getColor());
		View root = ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(View.GONE, ((ViewGroup) root).getChildAt(1).getVisibility());
		TextView step = (TextView) ((ViewGroup) ((ViewGroup) root).getChildAt(2)).getChildAt(0);
		assertEquals("第一步", step.getText().toString());
	}
}
