package com.calvotro.clover_cloud.models.message;

/**
 * Posted once the user has signed out.
 */
public class CSMessageUserSignOut {
}
