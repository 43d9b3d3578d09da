/*
 * Holder for placeholder rows; its class alone marks the row type.
 */
package com.zenmenix.bbsframework.adapter;

final class TextHolder extends ViewHolder
{
}
