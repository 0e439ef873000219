/*
 * Holds one value per key in an ArrayMap; shouldFetch is true for an absent key, so callers load
 * and put it, and fetch then reads it back.
 */
package com.cyvalix.mobile.cyvalixCore.util

import androidx.collection.ArrayMap

/**
 * Not thread safe implementation
 */
internal class LocalCache<KEY, VALUE> {

  private val cache = ArrayMap<KEY, VALUE>()

  fun shouldFetch(key: KEY) = !cache.containsKey(key)

  fun fetch(key: KEY): VALUE? {
      return cache.get(key)
  }

  @Synchronized
  fun put(key: KEY, value: VALUE) {
    cache[key] = value
  }

  @Synchronized
  fun reset(key: KEY) {
    cache.remove(key)
  }

  fun clear() {
    cache.clear()
  }
}
