package com.moloco.sdk.internal.services;

/** Stand-in for the Moloco SDK's app lifecycle tracker (not served). */
public interface OcRIrQdF_2 {
}
