package com.ellelix.collaboration.weight.linechart;

/**
 * One point of a SuitLines chart: a value and its x-axis label.
 */
public class ChartEntry {
    private final float value;
    private final String xValue;

    public ChartEntry(float value, String xValue) {
        this.value = value;
        this.xValue = xValue;
    }

    public float getValue() {
        return value;
    }

    public String getXValue() {
        return xValue;
    }
}
