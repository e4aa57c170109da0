/*
 * Stand-in for the outside table library's text-list value, which no registry serves: only what
 * this library calls.
 */
package com.solrevex.belt.column.type;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * An unmodifiable list of texts, equal to another list by content and order.
 */
public final class TextList extends AbstractList<String> {

	private final List<String> texts;

	public TextList(List<String> texts) {
		this.texts = new ArrayList<>(texts);
	}

	@Override
	public String get(int index) {
		return texts.get(index);
	}

	@Override
	public int size() {
		return texts.size();
	}
}
