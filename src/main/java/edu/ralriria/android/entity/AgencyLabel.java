/*
 * Review tag with its usage count; selected is transient selection state.
 */
package edu.ralriria.android.entity;

import java.util.Locale;

public class AgencyLabel {
    public long id;                     //id
    public String name;                 //名称
    public int count;                   //标签数量
    public transient boolean selected;
    /**
     * Formats as name(count): a label 环境 with count 3 gives 环境(3).
     */
    public String getFormatInfo() {
        return String.format(Locale.getDefault(), "%s(%d)", name, count);
    }

}
