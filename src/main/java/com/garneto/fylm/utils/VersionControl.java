package com.garneto.fylm.utils;

/** Type of an AdvertisingActivity field that nothing sets or reads, so it has no members. */
public class VersionControl {
}
