/*
 * Stand-in for the outside Pair class, which no registry serves: only what this library calls.
 */
package com.solrevex.tools.container;

/**
 * Two values held together.
 *
 * @param <A> the type of the first value
 * @param <B> the type of the second value
 */
public class Pair<A, B> {

	private final A first;
	private final B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}
}
