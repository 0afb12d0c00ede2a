/*
 * Builds the fixed set of voice-room tags, each a name with a start and an end color in hex, in
 * one set order. Nothing is read from outside: every call allocates and fills a new list, so
 * callers may change their copy without affecting others.
 */
package com.lanvivia.voicemodel.utils;

import com.lanvivia.voicemodel.model.VoiceTagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desciption 语音房标签
 */
public class VoiceTagUtils {
    /**
     * 创建一个固定的标签数据源
     */
    public static List<VoiceTagInfo> initTagList() {
        // Entries are added in display order, and that order is the only sequence the list has;
        // twelve tags are created in all.
        List<VoiceTagInfo> mTagDatas = new ArrayList<>();
        VoiceTagInfo tagModel1 = new VoiceTagInfo();
        tagModel1.setName("大神带飞");
        // Colors are "#RRGGBB" strings. Several tags share the same pair, so color alone does not
        // tell tags apart.
        tagModel1.setStartColor("#79C7FF");
        tagModel1.setEndColor("#3781FF");
        mTagDatas.add(tagModel1);

        VoiceTagInfo tagModel2 = new VoiceTagInfo();
        tagModel2.setName("情感");
        tagModel2.setStartColor("#FF96A2");
        tagModel2.setEndColor("#FF696B");
        mTagDatas.add(tagModel2);

        VoiceTagInfo tagModel3 = new VoiceTagInfo();
        tagModel3.setName("交友");
        tagModel3.setStartColor("#FFD54B");
        tagModel3.setEndColor("#FF9914");
        mTagDatas.add(tagModel3);

        VoiceTagInfo tagModel4 = new VoiceTagInfo();
        tagModel4.setName("扩列");
        tagModel4.setStartColor("#36E699");
        tagModel4.setEndColor("#00BD9D");
        mTagDatas.add(tagModel4);

        VoiceTagInfo tagModel5 = new VoiceTagInfo();
        tagModel5.setName("点歌厅");
        tagModel5.setStartColor("#FF96A2");
        tagModel5.setEndColor("#FF696B");
        mTagDatas.add(tagModel5);

        // Unlike the other entries, this tag uses the same value for start and end color.
        VoiceTagInfo tagModel6 = new VoiceTagInfo();
        tagModel6.setName("音乐");
        tagModel6.setStartColor("#36E699");
        tagModel6.setEndColor("#36E699");
        mTagDatas.add(tagModel6);

        VoiceTagInfo tagModel7 = new VoiceTagInfo();
        tagModel7.setName("电台");
        tagModel7.setStartColor("#79C7FF");
        tagModel7.setEndColor("#3781FF");
        mTagDatas.add(tagModel7);

        VoiceTagInfo tagModel8 = new VoiceTagInfo();
        tagModel8.setName("故事");
        tagModel8.setStartColor("#FFD54B");
        tagModel8.setEndColor("#FF9914");
        mTagDatas.add(tagModel8);

        VoiceTagInfo tagModel9 = new VoiceTagInfo();
        tagModel9.setName("开黑");
        tagModel9.setStartColor("#36E699");
        tagModel9.setEndColor("#00BD9D");
        mTagDatas.add(tagModel9);

        VoiceTagInfo tagModel10 = new VoiceTagInfo();
        tagModel10.setName("脱口秀");
        tagModel10.setStartColor("#FFD54B");
        tagModel10.setEndColor("#FF9914");
        mTagDatas.add(tagModel10);

        VoiceTagInfo tagModel11 = new VoiceTagInfo();
        tagModel11.setName("相声");
        tagModel11.setStartColor("#FF96A2");
        tagModel11.setEndColor("#FF696B");
        mTagDatas.add(tagModel11);

        VoiceTagInfo tagModel12 = new VoiceTagInfo();
        tagModel12.setName("二次元");
        tagModel12.setStartColor("#36E699");
        tagModel12.setEndColor("#00BD9D");
        mTagDatas.add(tagModel12);
        // Returns a new, mutable ArrayList with twelve items, never null or empty.
        return mTagDatas;
    }
}
