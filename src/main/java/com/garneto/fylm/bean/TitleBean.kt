package com.garneto.fylm.bean

import com.garneto.fylm.publish.PubLishBean

/** A tab title with its type: the same pair PubLishBean holds, under the name the home and college tabs use. */
typealias TitleBean = PubLishBean
