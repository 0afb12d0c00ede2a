// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, JitPack only, not served): a title that knows the bounds of its content.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
