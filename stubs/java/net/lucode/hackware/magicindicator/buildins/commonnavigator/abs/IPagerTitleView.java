// Stand-in for the tab-title interface of the MagicIndicator library.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent 0 means fully this page, 1 means fully left. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent 0 means not entered, 1 means fully this page. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
