/*
 * Empty event type; the presenter's subscriber for it rechecks whether the question-setting option
 * shows.
 */
package com.drateren.newmtrader.utils.logininfoverify;

public class UpdateQAShowEvent {
}
