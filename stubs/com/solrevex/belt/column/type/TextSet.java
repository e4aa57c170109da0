/*
 * Stand-in for the outside table library's text-set value, which no registry serves: only what
 * this library calls.
 */
package com.solrevex.belt.column.type;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An unmodifiable set of texts, equal to another set by content in any order.
 */
public final class TextSet extends AbstractSet<String> {

	private final Set<String> texts;

	public TextSet(Collection<String> texts) {
		this.texts = Collections.unmodifiableSet(new LinkedHashSet<>(texts));
	}

	@Override
	public Iterator<String> iterator() {
		return texts.iterator();
	}

	@Override
	public int size() {
		return texts.size();
	}
}
