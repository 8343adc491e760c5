// Stand-in for the maker's ad library (com.lz.lzadutis), which is not served anywhere.
// It is a stand-in: no ad SDK is bundled and no ad is shown; only the members this app calls exist.
package com.lz.lzadutis.bean;

/**
 * Reported when an ad starts showing. No members are used.
 */
public class AdShowBean {
}
