/*
 * Keeps the chat data in local SQLite tables through the xUtils database handle
 * CalendarScheduleDbUtil.db: user and group rows upserted by account or group id, messages,
 * per-conversation unread counters and media rows. A conversation is either a group id or, for
 * one-to-one chats, a pair of accounts under groupId "-1". The private conversation and mine
 * builders make those filters for every query. Each conversation keeps one message flagged
 * isLatest = 1. saveMessage moves that flag forward on each new message, and resetLatestMessage
 * recomputes it after roamed messages are stored. Database errors are printed and swallowed, so
 * queries return null or an empty list instead of throwing.
 */
package com.welvelin.cloudtraining.im.persist;

import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.welvelin.cloudtraining.im.persist.bean.ImGroupInfo;
import com.welvelin.cloudtraining.im.persist.bean.ImMediaInfo;
import com.welvelin.cloudtraining.im.persist.bean.ImMessage;
import com.welvelin.cloudtraining.im.persist.bean.ImUnReadCount;
import com.welvelin.cloudtraining.im.persist.bean.ImUserInfo;
import com.welvelin.cloudtraining.util.CalendarScheduleDbUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 即时通讯本地数据库操作：消息、未读数、用户及群组信息。
 * The tables live in the database that CalendarScheduleDbUtil.createCalendarDb opens, so that must
 * run first (CloudTrainingApplication.onCreate does).
 */
public class ImDbUtil {

	/** ImMessage.status: 0 发送中, 1 发送失败, 2 发送成功 (as MsgSocketAdapter and SendMsgUtils use it). */
	private static final int STATUS_SENDING = 0;
	private static final int STATUS_FAIL = 1;
	private static final int STATUS_SENT = 2;
	/** groupId of a one-to-one message or unread count. */
	private static final String P2P = "-1";

	/***************************************      用户信息    ***************************************************************/
	public static ImUserInfo getImUserInfo(String accno) {
		// An empty accno returns null without querying, so no row with an empty account is ever
		// matched.
		if (TextUtils.isEmpty(accno)) {
			return null;
		}
		// findFirst gives null both when no row matches and when the query fails.
		return findFirst(Selector.from(ImUserInfo.class).where(WhereBuilder.b("accno", "=", accno)));
	}

	/**
	 * One row per account: a stored account gets the new nick name and head image instead of a
	 * second row.
	 */
	public static void saveUserInfo(ImUserInfo userInfo) {
		// Without an accno there is no key to upsert on, so nothing is written.
		if (userInfo == null || TextUtils.isEmpty(userInfo.getAccno())) {
			return;
		}
		ImUserInfo old = getImUserInfo(userInfo.getAccno());
		try {
			if (old == null) {
				CalendarScheduleDbUtil.db.save(userInfo);
			} else {
				old.setNickName(userInfo.getNickName());
				old.setHeadImg(userInfo.getHeadImg());
				// Only these two columns are written, so the stored row keeps its id and
				// isGotHistory.
				CalendarScheduleDbUtil.db.update(old, "nickName", "headImg");
			}
		} catch (DbException e) {
			// A failed write is only printed; the caller gets no sign of it.
			e.printStackTrace();
		}
	}

	/**
	 * Same upsert as saveUserInfo, so an unknown account is inserted here as well.
	 */
	public static void updateUserInfo(ImUserInfo userInfo) {
		saveUserInfo(userInfo);
	}

	//更新头像，未保存的用户不处理
	public static void updateHeadImg(String accno, String headImg) {
		// getImUserInfo also returns null for an empty accno, so that case ends here too.
		ImUserInfo old = getImUserInfo(accno);
		if (old == null) {
			return;
		}
		old.setHeadImg(headImg);
		try {
			CalendarScheduleDbUtil.db.update(old, "headImg");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/***************************************      群组信息    ***************************************************************/
	public static ImGroupInfo getImGroupInfo(String groupId) {
		// As with users, an empty id never reaches the query.
		if (TextUtils.isEmpty(groupId)) {
			return null;
		}
		return findFirst(Selector.from(ImGroupInfo.class).where(WhereBuilder.b("groupId", "=", groupId)));
	}

	/**
	 * An alias: groups already stored are updated, not duplicated.
	 */
	public static void saveGroupInfo(List<ImGroupInfo> groups) {
		saveOrUpdateGroupInfo(groups);
	}

	/**
	 * New groups are inserted; a stored group gets the new name, creator, members and update time
	 * and keeps its other columns.
	 */
	public static void saveOrUpdateGroupInfo(List<ImGroupInfo> groups) {
		if (groups == null) {
			return;
		}
		for (ImGroupInfo group : groups) {
			// One lookup per group, keyed by groupId; a group with an empty id gets null here and
			// is inserted as new.
			ImGroupInfo old = getImGroupInfo(group.getGroupId());
			try {
				if (old == null) {
					CalendarScheduleDbUtil.db.save(group);
				} else {
					old.setName(group.getName());
					old.setCreator(group.getCreator());
					old.setMembers(group.getMembers());
					old.setUpdateTime(group.getUpdateTime());
					// isGotHistory is not among these columns, so a refresh from the server keeps
					// the history flag.
					CalendarScheduleDbUtil.db.update(old, "name", "creator", "members", "updateTime");
				}
			} catch (DbException e) {
				// A failure skips only this group; the loop goes on with the next one.
				e.printStackTrace();
			}
		}
	}

	/***************************************      消息    ***************************************************************/
	/**
	 * Saves a sent or received message as the latest one of its conversation. A received message
	 * (isRead 0) adds one to the receiver's unread count for the sender or group.
	 */
	public static boolean saveMessage(ImMessage msg) {
		if (msg == null) {
			return false;
		}
		// isRead 0 marks a received message, so the receiver is me. For example, an unread message
		// from A to B gives myAcc B and other A, and a message B sent to A gives the same pair.
		String myAcc = msg.getIsRead() == 0 ? msg.getToAccno() : msg.getFromAccno();
		String other = msg.getIsRead() == 0 ? msg.getFromAccno() : msg.getToAccno();
		// One-to-one messages take a null groupId here, which conversation and addUnRead map to
		// the "-1" rows.
		String groupId = msg.isP2PMessage() ? null : msg.getGroupId();
		try {
			// The old flag is cleared before saving so the new row becomes the conversation's only
			// latest one. If an account is missing there is no filter, nothing is cleared, and the
			// message is still saved as latest.
			WhereBuilder conversation = conversation(myAcc, other, groupId);
			if (conversation != null) {
				for (ImMessage m : find(ImMessage.class, conversation.and("isLatest", "=", 1))) {
					m.setIsLatest(0);
					CalendarScheduleDbUtil.db.update(m, "isLatest");
				}
			}
			msg.setIsLatest(1);
			CalendarScheduleDbUtil.db.save(msg);
			// addUnRead throws into the catch below, so a counter failure makes this return false
			// after the message row was already saved.
			if (msg.getIsRead() == 0) {
				addUnRead(myAcc, other, groupId);
			}
			return true;
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A roamed message is stored as it is; the caller marks the latest one afterwards with
	 * resetLatestMessage.
	 */
	public static void saveRoamingMessage(ImMessage msg) {
		// Unlike saveMessage, this adds no unread count.
		try {
			CalendarScheduleDbUtil.db.save(msg);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same sender, group, time and content (and, when set, the same recipient and reserve1, which
	 * holds a roamed picture's or voice's url).
	 */
	public static boolean hasSameImMessage(ImMessage msg) {
		// Narrows by sender and exact timestamp in SQL, then compares the remaining fields in
		// Java, where TextUtils.equals treats two nulls as equal.
		List<ImMessage> list = find(ImMessage.class, WhereBuilder.b("fromAccno", "=", msg.getFromAccno())
				.and("milliseconds", "=", msg.getMilliseconds()));
		for (ImMessage m : list) {
			if (TextUtils.equals(m.getGroupId(), msg.getGroupId())
					&& TextUtils.equals(m.getContent(), msg.getContent())
					&& (msg.getToAccno() == null || msg.getToAccno().equals(m.getToAccno()))
					&& (msg.getReserve1() == null || msg.getReserve1().equals(m.getReserve1()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 按消息序列号更新发送状态。Status 2 (sent) also sets idx to 0, which the chat list reads as sent;
	 * 0 and 1 set it back to -1. time becomes the message's milliseconds.
	 */
	public static void updateP2PMessageStatus(String serial, int status, long time) {
		// The serial is matched against reserve1. Every matching row is updated, not only the
		// first.
		if (TextUtils.isEmpty(serial)) {
			return;
		}
		for (ImMessage m : find(ImMessage.class, WhereBuilder.b("reserve1", "=", serial))) {
			m.setStatus(status);
			m.setIdx(status == STATUS_SENT ? 0 : -1);
			m.setMilliseconds(time);
			try {
				CalendarScheduleDbUtil.db.update(m, "status", "idx", "milliseconds");
			} catch (DbException e) {
				// Each row is written separately, so one failed update does not stop the rest.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rewrites the content of every message whose reserve1 holds serial; an empty serial changes
	 * nothing.
	 */
	public static void updateMsgContent(String content, String serial) {
		if (TextUtils.isEmpty(serial)) {
			return;
		}
		for (ImMessage m : find(ImMessage.class, WhereBuilder.b("reserve1", "=", serial))) {
			m.setContent(content);
			try {
				CalendarScheduleDbUtil.db.update(m, "content");
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	//将自己发送中的消息置为发送失败
	public static void resetAllSendingMsgToFail(String myAcc) {
		// Only rows still at status 0 change, so failed or sent messages keep their status. The
		// idx of -1 matches what updateP2PMessageStatus sets for a failure.
		for (ImMessage m : find(ImMessage.class, WhereBuilder.b("fromAccno", "=", myAcc)
				.and("status", "=", STATUS_SENDING))) {
			m.setStatus(STATUS_FAIL);
			m.setIdx(-1);
			try {
				CalendarScheduleDbUtil.db.update(m, "status", "idx");
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 最近会话：每个会话的最新一条消息，新的在前。Never null.
	 */
	public static List<ImMessage> getRecentMessage(String myAcc) {
		if (TextUtils.isEmpty(myAcc)) {
			return new ArrayList<>();
		}
		// The isLatest flag leaves one row per conversation, which is what makes this the
		// conversation list.
		return find(Selector.from(ImMessage.class).where(WhereBuilder.b("isLatest", "=", 1).and(mine(myAcc)))
				.orderBy("milliseconds", true));
	}

	public static ImMessage getLatestHistoryMessage(String myAcc, String otherAccno) {
		// Picks the newest by milliseconds rather than by the isLatest flag, so it holds even
		// before resetLatestMessage has run; returns null for an empty account.
		return findLatest(conversation(myAcc, otherAccno, null));
	}

	public static ImMessage getLatestGroupHistoryMessage(String groupId, String myAcc) {
		return findLatest(conversation(myAcc, null, groupId));
	}

	/**
	 * Marks the newest message of the conversation (groupId, or else myAcc with otherAccno) as its
	 * latest one, and no other.
	 */
	public static void resetLatestMessage(String myAcc, String otherAccno, String groupId) {
		// When an account is missing there is no filter, and no flag changes.
		WhereBuilder conversation = conversation(myAcc, otherAccno, groupId);
		if (conversation == null) {
			return;
		}
		// Sorted ascending by time, so the last element is the newest.
		List<ImMessage> list = find(Selector.from(ImMessage.class).where(conversation).orderBy("milliseconds"));
		try {
			for (int i = 0; i < list.size(); i++) {
				ImMessage m = list.get(i);
				// For example, with messages at 10, 20 and 30 ms, the one at 30 gets 1 and the
				// others get 0.
				int isLatest = i == list.size() - 1 ? 1 : 0;
				// Only rows whose flag actually changes are written.
				if (m.getIsLatest() != isLatest) {
					m.setIsLatest(isLatest);
					CalendarScheduleDbUtil.db.update(m, "isLatest");
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The highest idx among the messages myAcc sent or received, 0 when there are none.
	 */
	public static int getLatestMessageIdx(String myAcc) {
		// Sorts by idx descending and takes the first row; no row or a failed query gives 0.
		ImMessage m = findFirst(Selector.from(ImMessage.class).where(mine(myAcc)).orderBy("idx", true));
		return m == null ? 0 : m.getIdx();
	}

	/**
	 * 单聊记录：myAcc 与 otherAccno 之间 id 小于 beforeId 的最近 count 条，新的在前。Never null.
	 */
	public static List<ImMessage> getP2PHistory(String myAcc, String otherAccno, int beforeId, int count) {
		// Pages by row id. For example, with ids 1 to 50, beforeId 41 and count 20, it returns ids
		// 40 down to 21; passing the smallest id shown loads the page before it.
		WhereBuilder conversation = conversation(myAcc, otherAccno, null);
		// A missing account gives an empty list instead of a query without a conversation filter.
		return conversation == null ? new ArrayList<ImMessage>()
				: ImDbUtil.<ImMessage>find(Selector.from(ImMessage.class).where(WhereBuilder.b("id", "<", beforeId).and(conversation))
						.orderBy("id", true).limit(count));
	}

	public static ImMediaInfo getImMediaInfo(int msgId) {
		// The first media row of the message, or null.
		return findFirst(Selector.from(ImMediaInfo.class).where(WhereBuilder.b("msgId", "=", msgId)));
	}

	/***************************************      未读数    ***************************************************************/
	//所有会话的未读消息总数
	public static int getUnReadCount(String myAcc) {
		int count = 0;
		if (TextUtils.isEmpty(myAcc)) {
			return count;
		}
		// Sums every counter of myAcc, one-to-one and group alike; for example, rows of 3 and 2
		// give 5.
		for (ImUnReadCount c : find(ImUnReadCount.class, WhereBuilder.b("myAccno", "=", myAcc))) {
			count += c.getNoread();
		}
		return count;
	}

	public static int getUnReadCountO2O(String myAcc, String otherAccno) {
		// No counter row means nothing unread, so the result is 0.
		ImUnReadCount c = findUnRead(myAcc, otherAccno, null);
		return c == null ? 0 : c.getNoread();
	}

	//与otherAccno单聊的未读数清零(打开聊天界面时)
	public static void clearUnReadCountO2O(String myAcc, String otherAccno) {
		ImUnReadCount c = findUnRead(myAcc, otherAccno, null);
		// The write is skipped when there is no row or the count is already 0.
		if (c != null && c.getNoread() != 0) {
			c.setNoread(0);
			try {
				CalendarScheduleDbUtil.db.update(c, "noread");
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the row itself, or null when the group never had a counted unread message.
	 */
	public static ImUnReadCount getRealImUnReadCountGroup(String myAcc, String groupId) {
		return findUnRead(myAcc, null, groupId);
	}

	private static ImUnReadCount findUnRead(String myAcc, String otherAccno, String groupId) {
		if (TextUtils.isEmpty(myAcc)) {
			return null;
		}
		// A group counter is found by groupId alone, so all senders in a group share one row.
		// One-to-one rows have groupId "-1" and are told apart by otherAccno.
		WhereBuilder where = groupId != null
				? WhereBuilder.b("myAccno", "=", myAcc).and("groupId", "=", groupId)
				: WhereBuilder.b("myAccno", "=", myAcc).and("groupId", "=", P2P).and("otherAccno", "=", otherAccno);
		return findFirst(Selector.from(ImUnReadCount.class).where(where));
	}

	private static void addUnRead(String myAcc, String otherAccno, String groupId) throws DbException {
		// Uses the same precondition as conversation, so no counter is created for a message that
		// could not be filed under a conversation.
		if (TextUtils.isEmpty(myAcc) || (groupId == null && TextUtils.isEmpty(otherAccno))) {
			return;
		}
		ImUnReadCount c = findUnRead(myAcc, otherAccno, groupId);
		if (c == null) {
			c = new ImUnReadCount();
			c.setMyAccno(myAcc);
			// For a group message this stores the sender, although findUnRead ignores otherAccno
			// for group rows.
			c.setOtherAccno(otherAccno);
			c.setGroupId(groupId == null ? P2P : groupId);
			c.setNoread(1);
			CalendarScheduleDbUtil.db.save(c);
		} else {
			// Read then write, so the count grows by one for each received message saved.
			c.setNoread(c.getNoread() + 1);
			CalendarScheduleDbUtil.db.update(c, "noread");
		}
	}

	/***************************************      查询    ***************************************************************/
	/**
	 * The messages of one conversation: the group's messages that myAcc sent or received when
	 * groupId is given, otherwise the one-to-one messages between myAcc and otherAccno. null when
	 * an account is missing.
	 */
	private static WhereBuilder conversation(String myAcc, String otherAccno, String groupId) {
		if (TextUtils.isEmpty(myAcc) || (groupId == null && TextUtils.isEmpty(otherAccno))) {
			return null;
		}
		// A group filter is the groupId plus myAcc as sender or receiver. A one-to-one filter is
		// groupId "-1" plus the pair in either direction, so A and B match A→B and B→A but not
		// A→C.
		return groupId != null
				? WhereBuilder.b("groupId", "=", groupId).and(mine(myAcc))
				: WhereBuilder.b("groupId", "=", P2P).and(WhereBuilder.b("fromAccno", "=", myAcc).and("toAccno", "=", otherAccno)
						.or(WhereBuilder.b("fromAccno", "=", otherAccno).and("toAccno", "=", myAcc)));
	}

	private static ImMessage findLatest(WhereBuilder conversation) {
		// The newest row by milliseconds, or null when there is no filter or no row.
		return conversation == null ? null
				: ImDbUtil.<ImMessage>findFirst(Selector.from(ImMessage.class).where(conversation).orderBy("milliseconds", true));
	}

	//自己发出或收到的
	private static WhereBuilder mine(String myAcc) {
		return WhereBuilder.b("fromAccno", "=", myAcc).or("toAccno", "=", myAcc);
	}

	/**
	 * The result type is inferred at the call site, so the selector's table class and the caller's
	 * type must agree.
	 */
	private static <T> T findFirst(Selector selector) {
		try {
			return CalendarScheduleDbUtil.db.findFirst(selector);
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static <T> List<T> find(Class<T> cls, WhereBuilder where) {
		return find(Selector.from(cls).where(where));
	}

	//查询失败或无结果时返回空列表
	private static <T> List<T> find(Selector selector) {
		List<T> list = null;
		try {
			list = CalendarScheduleDbUtil.db.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list == null ? new ArrayList<T>() : list;
	}
}
