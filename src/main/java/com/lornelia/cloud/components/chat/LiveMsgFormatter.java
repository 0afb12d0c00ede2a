/*
 * Turns a live chat message into styled text for the chat list. formatMessage dispatches on the
 * object name: text messages go to formatTextMessage and custom messages to formatByType, which
 * picks a formatter by numeric content type. Any other message yields an empty string. Several
 * formatters parse the user's extra JSON into ImExtraModel and, when that parse gives a model,
 * call buildLevelSpans to prepend fan-level and wealth-level badges as image spans over
 * placeholder characters. Names and content are coloured with ForegroundColorSpan ranges computed
 * from string lengths, so the range arithmetic depends on the exact fixed text in each template.
 */
package com.lornelia.cloud.components.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.gamestream.core.widget.broadcastfloatwindow.DlLiveChatControlView;
import com.lanvivia.voicemodel.model.ImExtraModel;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.IconTextSpan;
import com.lanvivia.voicemodel.widget.LevelBadgeSpan;

/**
 * <p>描述：直播消息文本样式</p>
 */
public class LiveMsgFormatter {
    /**
     * Placeholder put in front of the text; its first character carries the fan-level icon span,
     * and its length of three feeds spaceToAdd.
     */
    public static final String LEVEL_PREFIX = "$  ";
    /**
     * Six-character placeholder for the wealth badge; the badge span covers its first four
     * characters.
     */
    public static final String RICH_PREFIX = "      ";

    public static CharSequence formatMessage(Context context, DlLiveChatControlView.Message message) {
        DlLiveChatControlView.Message.MessageGameContent.UserInfo info = message.getContent().getUserInfo();
        // Unknown object names produce an empty string, which the adapter shows as an empty row.
        switch (message.getObjectName()) {
            case "RC:TxtMsg":
                return formatTextMessage(message, info);
            case "RC:CustomMsg":
                return formatByType(message, info);
            default:
                return "";
        }
    }

    private static CharSequence formatTextMessage(DlLiveChatControlView.Message message, DlLiveChatControlView.Message.MessageGameContent.UserInfo info) {
        int level;
        int richLevel;
        String name = info.getName();
        String broadcastMessage = message.getContent().getContent();
        name += "";
        SpannableString spannableString;
        // With parsed extras the text is the name followed directly by the message after the badge
        // prefixes; without them it becomes "name : message" with only the name coloured.
        ImExtraModel imExtraModel = JsonUtil.fromJson(info.getExtra(), ImExtraModel.class);
        if (imExtraModel != null) {
            level = imExtraModel.getLevel();
            richLevel = imExtraModel.getRichLevel();
            // Only element 0, the styled text, is used; the space count in element 1 is unused by
            // every caller in this class.
            Object[] levelInfo = buildLevelSpans(level, name + broadcastMessage, richLevel);
            spannableString = (SpannableString) levelInfo[0];
        } else {
            spannableString = new SpannableString(name + " : " + broadcastMessage);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    private static CharSequence formatRedPacket(DlLiveChatControlView.Message message, DlLiveChatControlView.Message.MessageGameContent.UserInfo info) {
        // Flag 1 selects the super red packet wording and any other flag the ordinary one.
        boolean isSpecial = message.getContent().getFlag() == 1;
        String name = info.getName();
        String broadcastMessage = isSpecial ? name + " 发的超级红包,准备拼手速中~" : name + " 发的红包,准备拼手速啦~";
        SpannableString spannableString = new SpannableString(broadcastMessage);
        // The ranges come from the name length: with a 4-character name they are 0 to 2, 6 to the
        // end, and 3 to 7.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), name.length() + 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 3, 3 + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private static CharSequence formatPlainMessage(DlLiveChatControlView.Message message, DlLiveChatControlView.Message.MessageGameContent.UserInfo info) {
        // Text comes from obj1 rather than the content field, and the span offsets are counted
        // from its length.
        String broadcastMessage = message.getContent().getObj1();
        SpannableString spannableString = new SpannableString(broadcastMessage + "");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, broadcastMessage.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), broadcastMessage.length() + 1, broadcastMessage.length() + 1 + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), broadcastMessage.length() + 1 + 3 + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    private static CharSequence formatGameOver(DlLiveChatControlView.Message message, DlLiveChatControlView.Message.MessageGameContent.UserInfo info) {
        // Fixed notice coloured over its whole length; the message and user info are not read.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(""));
        SpannableString spanString = new SpannableString("您的游戏服务已结束，已为您暂时关闭了直播");
        spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private static CharSequence formatColoredLines(DlLiveChatControlView.Message message, DlLiveChatControlView.Message.MessageGameContent.UserInfo info) {
        int level;
        int richLevel;
        // The full text is the user name followed by obj1; offsets in the loop below are counted
        // from 0 in this string.
        String broadcastMessage = info.getName() + "" + message.getContent().getObj1();
        ImExtraModel imExtraModel;
        imExtraModel = JsonUtil.fromJson(info.getExtra(), ImExtraModel.class);
        SpannableString spannableString;
        if (imExtraModel != null) {
            level = imExtraModel.getLevel();
            richLevel = imExtraModel.getRichLevel();
            Object[] levelInfo = buildLevelSpans(level, broadcastMessage, richLevel);
            spannableString = (SpannableString) levelInfo[0];
        } else {
            spannableString = new SpannableString(broadcastMessage);
        }
        String[] lines = broadcastMessage.split("");


        int size = lines.length;
        int startIndex = 0;
        String newLine;

        int color = Color.parseColor("");;
        if (size > 0) {
            // startIndex is a running offset. A two-part line such as "gold 100x" starting at 10
            // colours 10 to 14 for "gold", jumps by 3 to 17, colours 17 to 19 for "100x" (its
            // length minus 2), then advances by 4 to 21.
            for (int index = 0; index < size; index++) {
                int tempLen;
                String line = lines[index];
                if (index == 0) {
                    // The first line is not coloured and only moves the offset by its length plus
                    // 2.
                    tempLen = line.length() + 2;
                } else {
                    String[] colorInfo = line.split(" ");
                    if (colorInfo.length == 2) {
                        String word = colorInfo[0];
                        spannableString.setSpan(new ForegroundColorSpan(color), startIndex, startIndex + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        startIndex = startIndex + word.length() + 3;
                        String param = colorInfo[1];
                        spannableString.setSpan(new ForegroundColorSpan(color), startIndex, startIndex + param.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tempLen = param.length();
                    } else if (colorInfo.length > 2) {
                        int comaIndex = line.lastIndexOf("");
                        String lightWord = line.substring(0, comaIndex - 1);
                        spannableString.setSpan(new ForegroundColorSpan(color), startIndex, startIndex + lightWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        startIndex = startIndex + lightWord.length() + 3;
                        newLine = line.substring(comaIndex + 1);
                        spannableString.setSpan(new ForegroundColorSpan(color), startIndex - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tempLen = newLine.length();
                    } else {
                        // continue skips the offset update, so a line without a space adds nothing
                        // to startIndex.
                        continue;
                    }
                }
                startIndex = startIndex + tempLen;
            }
        }
        // Colours the name plus the two characters after it, counted from index 0 without any
        // badge prefix.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, info.getName().length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private static CharSequence formatFansJoin(DlLiveChatControlView.Message message, DlLiveChatControlView.Message.MessageGameContent.UserInfo info) {
        String name = info.getName();
        // Text is the name, the fixed fan-club wording and the obj value; the colour ranges follow
        // the same name-length pattern as the red packet message.
        String broadcastMessage = name + " 成为粉丝团第" + message.getContent().getObj() + "";
        SpannableString spannableString = new SpannableString(broadcastMessage);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), name.length() + 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 3, 3 + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    private static CharSequence formatByType(DlLiveChatControlView.Message message, DlLiveChatControlView.Message.MessageGameContent.UserInfo info) {
        int type = message.getContent().getType();
        // Unlisted content types fall out of the switch to the empty result.
        switch (type) {
            case 2:
                return formatUserName(info);
            case 4:
                return formatColoredLines(message, info);
            case 51:
                return formatGameOver(message, info);
            case 19:
                return formatRedPacket(message, info);
            case 8:
                return formatFansJoin(message, info);
            case 11:
                return formatPlainMessage(message, info);
        }
        return "";
    }


    /**
     * Shows only the user's name, with badges when the extras parse and a coloured name otherwise.
     */
    private static CharSequence formatUserName(DlLiveChatControlView.Message.MessageGameContent.UserInfo info) {
        int level;
        int richLevel;
        ImExtraModel imExtraModel;
        imExtraModel = JsonUtil.fromJson(info.getExtra(), ImExtraModel.class);
        SpannableString spannableString;
        if (imExtraModel != null) {
            level = imExtraModel.getLevel();
            richLevel = imExtraModel.getRichLevel();
            Object[] levelInfo = buildLevelSpans(level, info.getName() + "", richLevel);
            spannableString = (SpannableString) levelInfo[0];
        } else {
            spannableString = new SpannableString(info.getName() + "");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, info.getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    // 返回 {带粉丝等级/财富等级图标的文本, spaceToAdd}
    private static Object[] buildLevelSpans(int level, String broadcastMessage, int richLevel) {
        String levelPrefix = "",
                richPrefix = "";
        // spaceToAdd starts at 1 and grows by each prefix's length, 3 for the fan badge and 6 for
        // wealth, so a user with both gets 10.
        int spaceToAdd = 1;
        if (level > 0) {
            levelPrefix = LEVEL_PREFIX;
            spaceToAdd += 3;
        }
        if (richLevel > 0) {
            richPrefix = RICH_PREFIX;
            spaceToAdd += 6;
        }
        // Prefixes come before the text in a fixed order, fan level then wealth, and the span
        // offsets below rely on that order.
        SpannableString drawableStr = new SpannableString(levelPrefix + richPrefix + broadcastMessage);
        if (level > 0) {
            // The icon index is level minus 1, capped at the last entry: with a 5-entry table,
            // level 3 uses index 2 and level 9 uses index 4. Only character 0 gets the span.
            Drawable lvS = DalongApplication.getInstance().getResources().getDrawable(FansAnimManager.lvSIcons[Math.min(level - 1, FansAnimManager.lvSIcons.length - 1)]);
            // The icon is shifted 4dp right inside its bounds and sized from its minimum width and
            // height.
            lvS.setBounds(ScreenUtil.dp2px(4), 0, lvS.getMinimumWidth() + ScreenUtil.dp2px(4), lvS.getMinimumHeight());
            drawableStr.setSpan(new IconTextSpan(DalongApplication.getInstance(), FansAnimManager.INSTANCE().getFansName()
                    , lvS), 0, 1, 1);
        }
        if (richLevel > 0) {
            Drawable richBg = DalongApplication.getInstance().getResources().getDrawable(FansAnimManager.bgRich[Utils.getLevelIcon(richLevel)]);
            richBg.setBounds(ScreenUtil.dp2px(4), 0, richBg.getIntrinsicWidth(), richBg.getIntrinsicHeight());
            Drawable r0 = null;
            Drawable r1 = null;
            Drawable r2 = null;

            // Levels below 10 use digit drawable 0 followed by the level's own digit, so 7 shows
            // as 0 and 7. Levels of 10 and above take one drawable per decimal digit for up to
            // three digits, so 125 gives 1, 2 and 5, r2 stays null for two-digit levels, and
            // digits past the third are not drawn.
            if (richLevel < 10) {
                r0 = DalongApplication.getInstance().getResources().getDrawable(FansAnimManager.richLevel[0]);
                r0.setBounds(0, 0, r0.getIntrinsicWidth(), r0.getIntrinsicHeight());
                r1 = DalongApplication.getInstance().getResources().getDrawable(FansAnimManager.richLevel[richLevel]);
                r1.setBounds(0, 0, r1.getIntrinsicWidth(), r1.getIntrinsicHeight());
            } else {
                String levelStr = richLevel + "";
                for (int i = 0; i < levelStr.length(); i++) {
                    if (i == 0) {
                        r0 = DalongApplication.getInstance().getResources().getDrawable(FansAnimManager.richLevel[Integer.parseInt(levelStr.substring(0, 1))]);
                        r0.setBounds(0, 0, r0.getIntrinsicWidth(), r0.getIntrinsicHeight());
                    }
                    if (i == 1) {
                        r1 = DalongApplication.getInstance().getResources().getDrawable(FansAnimManager.richLevel[Integer.parseInt(levelStr.substring(1, 2))]);
                        r1.setBounds(0, 0, r1.getIntrinsicWidth(), r1.getIntrinsicHeight());
                    }
                    if (i == 2) {
                        r2 = DalongApplication.getInstance().getResources().getDrawable(FansAnimManager.richLevel[Integer.parseInt(levelStr.substring(2, 3))]);
                        r2.setBounds(0, 0, r2.getIntrinsicWidth(), r2.getIntrinsicHeight());
                    }
                }
            }

            // The badge covers four characters right after the fan prefix: 3 to 7 with a fan
            // badge, 0 to 4 without one.
            drawableStr.setSpan(new LevelBadgeSpan(DalongApplication.getInstance(), richBg, r0, r1, r2, richLevel), levelPrefix.length(), levelPrefix.length() + 4, 1);
        }
        // Returns a two-element array holding the SpannableString and the boxed space count.
        return new Object[]{drawableStr, spaceToAdd};
    }
}
