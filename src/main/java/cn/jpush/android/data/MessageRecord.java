/*
 * Holds one message row as mutable fields matching the columns MessageDatabase.readEntry reads by
 * position. Each field starts at zero or an empty string, both in its declaration and again in the
 * constructor. toString joins labels from strings with the field values and is what readEntry logs
 * at debug level.
 */
package cn.jpush.android.data;

public final class MessageRecord {
	/**
	 * Labels joined between field values in toString.
	 */
	private static final String[] strings;
	private long msgId = 0L;
	private int status = 0;
	private int type = 0;
	private int priority = 0;
	private String content = "";
	private long startTime = 0L;
	private long endTime = 0L;     
	
	static {
		strings = new String[7];
		strings[0] = decode("");
		strings[1] = decode("");
		strings[2] = decode("");
		strings[3] = decode("");
		strings[4] = decode("");
		strings[5] = decode("");
		strings[6] = decode("");
	}

	// strings are stored XOR-encoded with a rolling five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 52;
					break;
				case 1:
					key = 42;
					break;
				case 2:
					key = 105;
					break;
				case 3:
					key = 76;
					break;
				default:
					key = 21;
					break;
			}
			chars[index] = (char) (key ^ chars[index]);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
	
	public MessageRecord(){
		msgId = 0L;
		status = 0;
		type = 0;
		priority = 0;
		content = "";
		startTime = 0L;
		endTime = 0L;     
	}

	public final long getMsgId() {
		return msgId;
	}

	public final void setStatus(final int n) {
		status = n;
	}

	public final void setMsgId(final long l) {
		msgId = l;
	}

	public final void setContent(final String string) {
		content = string;
	}

	public final int getStatus() {
		return status;
	}

	public final void setType(final int n) {
		type = n;
	}

	public final void setEndTime(final long l) {
		endTime = l;
	}

	public final int getType() {
		return type;
	}

	public final void setPriority(final int n) {
		priority = n;
	}

	public final void setStartTime(final long l) {
		startTime = l;
	}

	public final String getContent() {
		return content;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final long getStartTime() {
		return startTime;
	}
	
	@Override
	public final String toString() {
		// Order: strings[3] msgId, strings[5] status, strings[0] type, strings[4] priority,
		// strings[2] content, strings[1] startTime, strings[6] endTime. A null content is appended
		// as "null".
		return new StringBuilder(strings[3]).append(msgId).append(strings[5]).append(status).append(strings[0]).append(type).append(strings[4]).append(priority)
				.append(strings[2]).append(content).append(strings[1]).append(startTime).append(strings[6]).append(endTime).append("").toString();
	}
}
