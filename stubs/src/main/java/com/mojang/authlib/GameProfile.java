package com.mojang.authlib;

import java.util.UUID;

/** Stand-in for a player's profile. */
public record GameProfile(UUID id, String name) {
}
