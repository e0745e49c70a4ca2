/*
 * Keeps the constructor's name as a mutable, nullable app_name.
 */
package com.garneto.fylm.bean

class WeightAssistantBean(name: String) {
    /**
     * "app_name": "拼积木",
     */
    var app_name: String? = name
}
