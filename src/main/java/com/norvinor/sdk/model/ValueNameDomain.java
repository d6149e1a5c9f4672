/*
 * Immutable name and value pair; the constructor takes the name first, then the value.
 */
package com.norvinor.sdk.model;

public class ValueNameDomain {
    private final String name;
    private final String value;

    public ValueNameDomain(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
