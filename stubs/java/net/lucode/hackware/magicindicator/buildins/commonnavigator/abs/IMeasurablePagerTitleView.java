// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a library no registry here serves:
// a tab title that tells where its content (e.g. its text) is, for indicators that wrap the content.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
