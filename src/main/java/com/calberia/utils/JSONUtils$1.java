/*
 * Fastjson TypeReference that captures the generic type List<Map<String, Object>>, so the type
 * survives erasure at runtime.
 */
package com.calberia.utils;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

final class JSONUtils$1 extends TypeReference<List<Map<String, Object>>> {
}
