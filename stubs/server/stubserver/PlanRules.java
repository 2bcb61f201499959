/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules for applying for trading capital (686001, 685001, 681014, 684004) and for publishing a
 * plan (665003, 671014, 665005, 664004), seeded from applytypes.txt, applycosts.txt,
 * planlimits.txt and marginratios.txt.
 */
public class PlanRules {

	/** The margin range of one plan type. */
	public static class ApplyType {
		public String planType, prompt;
		public double marginLower, marginUpper;
	}

	/** The costs and limits of one plan type at one margin multiple. */
	public static class Cost {
		public String planType;
		public int multiple, minDays, maxDays;
		public double interestRate, managementRate, closeRatio, warningRatio;
	}

	/** A margin ratio an operator may choose when publishing a plan. */
	public static class MarginRatio {
		public double value, closeRatio, warningRatio;
		public String name;
	}

	public final List<ApplyType> applyTypes = new ArrayList<ApplyType>();
	public final List<Cost> costs = new ArrayList<Cost>();
	/** planLimit, planLimitName */
	public final List<String[]> limits = new ArrayList<String[]>();
	public final List<MarginRatio> marginRatios = new ArrayList<MarginRatio>();

	void load() throws IOException {
		for (String[] f : State.rows("applytypes.txt")) {
			ApplyType t = new ApplyType();
			t.planType = f[0];
			t.marginLower = Double.parseDouble(f[1]);
			t.marginUpper = Double.parseDouble(f[2]);
			t.prompt = f[3];
			applyTypes.add(t);
		}
		for (String[] f : State.rows("applycosts.txt")) {
			Cost c = new Cost();
			c.planType = f[0];
			c.multiple = Integer.parseInt(f[1]);
			c.interestRate = Double.parseDouble(f[2]);
			c.managementRate = Double.parseDouble(f[3]);
			c.closeRatio = Double.parseDouble(f[4]);
			c.warningRatio = Double.parseDouble(f[5]);
			c.minDays = Integer.parseInt(f[6]);
			c.maxDays = Integer.parseInt(f[7]);
			costs.add(c);
		}
		limits.addAll(State.rows("planlimits.txt"));
		for (String[] f : State.rows("marginratios.txt")) {
			MarginRatio m = new MarginRatio();
			m.value = Double.parseDouble(f[0]);
			m.name = f[1];
			m.closeRatio = Double.parseDouble(f[2]);
			m.warningRatio = Double.parseDouble(f[3]);
			marginRatios.add(m);
		}
	}

	public ApplyType applyType(String planType) {
		for (ApplyType t : applyTypes) {
			if (t.planType.equals(planType)) {
				return t;
			}
		}
		return null;
	}

	/** The costs of one type (all types for an activity type that names none). */
	public List<Cost> costs(String planType) {
		List<Cost> list = new ArrayList<Cost>();
		for (Cost c : costs) {
			if (applyType(planType) == null || c.planType.equals(planType)) {
				list.add(c);
			}
		}
		return list;
	}

	public Cost cost(String planType, int multiple) {
		for (Cost c : costs) {
			if (c.planType.equals(planType) && c.multiple == multiple) {
				return c;
			}
		}
		return null;
	}

	public MarginRatio marginRatio(double value) {
		for (MarginRatio m : marginRatios) {
			if (Math.abs(m.value - value) < 1e-9) {
				return m;
			}
		}
		return null;
	}
}
