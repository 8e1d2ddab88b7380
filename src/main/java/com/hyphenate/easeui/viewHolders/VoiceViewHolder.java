/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.hyphenate.easeui.viewHolders;

public class VoiceViewHolder {

}
