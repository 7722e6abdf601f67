/*
 * User feedback text with a list of attachment strings.
 */
package edu.ralriria.android.entity;

import java.util.List;

public class Feedback {
    public String content;
    public List<String> attachment;
}
