/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.util.List;

/** Master data and settings: securities, plan types, system parameters. */
class SystemHandlers {

	static void register(StubServer s) {
		// 665007 every security's master data, for a fresh install's local table
		s.on(665007, (req, resp) -> {
			req.header();
			for (Market.Security sec : req.state.market.securities.values()) {
				resp.str(sec.exch).str(sec.code).str(sec.name).vdouble(sec.priceUnit);
			}
			resp.size = req.state.market.securities.size();
		});
		// 665008 the securities whose master data changed after the given date (yyyyMMdd)
		s.on(665008, (req, resp) -> {
			req.header();
			String since = req.str();
			int n = 0;
			for (Market.Security sec : req.state.market.securities.values()) {
				if (sec.changed.compareTo(since) > 0) {
					resp.str(sec.exch).str(sec.code).str(sec.name).vdouble(sec.priceUnit);
					n++;
				}
			}
			resp.size = n;
		});
		// 665002 plan types, paged; an activity type that is a plan type's code asks for that type alone
		s.on(665002, (req, resp) -> {
			Request.Page p = req.page();
			String activityType = req.str();
			List<String[]> types = new java.util.ArrayList<String[]>();
			for (String[] t : req.state.planTypes) {
				if (t[0].equals(activityType)) {
					types.add(t);
				}
			}
			List<String[]> rows = resp.page(p, types.isEmpty() ? req.state.planTypes : types);
			for (String[] t : rows) {
				resp.str(t[0]).str(t[1]).str(t[2]).str(t[3]);
			}
		});
		// 665010 a system parameter by type: "04" the update rule, "05" vouchers, "09"-"11" contact hints
		s.on(665010, (req, resp) -> {
			req.header();
			String type = req.str();
			String value = req.state.params.get(type);
			if (value == null) {
				throw new ServerError(2001, "参数不存在:" + type);
			}
			resp.str(value);
		});
	}
}
