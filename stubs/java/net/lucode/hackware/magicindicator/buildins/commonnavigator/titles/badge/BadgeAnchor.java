/*
 * Replacement for MagicIndicator's BadgeAnchor (MagicIndicator, not served): the point of a tab a badge is placed from.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Only two of MagicIndicator's anchors exist here.
 */
public enum BadgeAnchor {
    /** the tab's horizontal centre */
    CENTER_X,
    /** the tab's vertical centre */
    CENTER_Y
}
