/*
 * Request to move each listed order to one target state.
 */
package edu.ralriria.android.entity;

import java.util.List;

public class OprOrderParam {
    public List<String> orderIds;
    public String state;
}
