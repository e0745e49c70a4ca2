/*
 * Empty class with no members or behavior.
 */
package com.garneto.fylm;

public class DataBindingTriggerClass {

}
