/*
 * Stand-in for the outside table library's real-array value, which no registry serves: only what
 * this library calls.
 */
package com.solrevex.belt.column.type;

import java.util.Arrays;
import java.util.stream.DoubleStream;

/**
 * An array of doubles, equal to another by content and order.
 */
public final class RealArray {

	private final double[] data;

	public RealArray(double[] data) {
		this.data = data.clone();
	}

	public int size() {
		return data.length;
	}

	public double get(int index) {
		return data[index];
	}

	/**
	 * @param value the value to look for, compared as {@link Double#compare} does
	 * @return whether the array holds the value
	 */
	public boolean contains(double value) {
		return stream().anyMatch(element -> Double.compare(element, value) == 0);
	}

	public DoubleStream stream() {
		return Arrays.stream(data);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RealArray && Arrays.equals(data, ((RealArray) o).data);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(data);
	}
}
