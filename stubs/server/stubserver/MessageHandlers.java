/*
 * Stand-in server for this app. Part of stubs/server: see StubServer.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

/** Messages, contact data, the novice guide's courses and the activity images. */
class MessageHandlers {

	static void register(StubServer s) {
		// 661022 the user's messages, newest first, paged
		s.on(661022, (req, resp) -> {
			Request.Page p = req.page();
			User u = user(req, p.header);
			List<Message> rows = resp.page(p, messagesOf(req.state, u));
			for (Message m : rows) {
				resp.vint(m.serialNO).str(m.msgDate).str(m.msgTime).str(m.msgTitle).str(m.msgContent)
						.str(m.readFlag);
			}
		});
		// 661028 mark one of the user's messages read
		s.on(661028, (req, resp) -> {
			User u = user(req, req.header());
			int serialNO = req.vint();
			for (Message m : messagesOf(req.state, u)) {
				if (m.serialNO == serialNO) {
					m.readFlag = "1";
					resp.message = "已标为已读";
					return;
				}
			}
			throw new ServerError(3001, "消息不存在");
		});
		// 661029 delete one of the user's messages
		s.on(661029, (req, resp) -> {
			User u = user(req, req.header());
			int serialNO = req.vint();
			for (Message m : messagesOf(req.state, u)) {
				if (m.serialNO == serialNO) {
					req.state.messages.remove(m);
					resp.message = "已删除";
					return;
				}
			}
			throw new ServerError(3001, "消息不存在");
		});
		// 681026 the number of the user's unread messages
		s.on(681026, (req, resp) -> {
			User u = user(req, req.header());
			int unread = 0;
			for (Message m : messagesOf(req.state, u)) {
				if ("0".equals(m.readFlag)) {
					unread++;
				}
			}
			resp.str(String.valueOf(unread));
		});
		// 688001 customer service contact data (no log in needed)
		s.on(688001, (req, resp) -> {
			req.header();
			String[] c = req.state.contact;
			resp.str(c[0]).str(c[1]).str(c[2]);
		});
		// 688003 the images of one type ("" all of them); the request has no header
		s.on(688003, (req, resp) -> {
			String imgType = req.str();
			List<String[]> rows = new ArrayList<String[]>();
			for (String[] b : req.state.banners) {
				if (imgType.isEmpty() || imgType.equals(b[6])) {
					rows.add(b);
				}
			}
			resp.vint(rows.size()).vint(1).vint(rows.size());
			resp.size = rows.size();
			for (String[] b : rows) {
				resp.vint(Integer.parseInt(b[0])).str(b[1]).str(b[2]).str(b[3]).str(b[4]).str(b[5]).str(b[6])
						.str(b[7]);
			}
		});
		// 688005 novice guide courses, paged (the app sends its paging role twice)
		s.on(688005, (req, resp) -> {
			Request.Page p = req.page();
			req.page();
			for (String[] c : resp.page(p, req.state.courses)) {
				resp.str(c[0]).str(c[1]).str(c[2]);
			}
		});
	}

	/** The user of the header read last; a header without an account is not logged in. */
	private static User user(Request req, Request.Header h) throws Exception {
		if (h.custCode.isEmpty()) {
			throw new ServerError(1009, "请先登录");
		}
		return req.user();
	}

	private static List<Message> messagesOf(State state, User u) {
		List<Message> list = new ArrayList<Message>();
		for (Message m : state.messages) {
			if (m.custCode.equals(u.custCode)) {
				list.add(m);
			}
		}
		list.sort((a, b) -> b.serialNO - a.serialNO);
		return list;
	}
}
