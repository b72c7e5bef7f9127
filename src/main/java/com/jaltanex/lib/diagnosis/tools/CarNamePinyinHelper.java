/*
 * Swaps each mapped key found in a car name for its replacement, using a static map that is built
 * on first use and reused afterwards.
 */
package com.jaltanex.lib.diagnosis.tools;

import java.util.HashMap;
import java.util.Map;

public class CarNamePinyinHelper {
    private static HashMap<String,String> referenceMap;

    //长城→常城 长安→常安
    public static String replaceWithRef(String carName){
        // Null or empty names come back unchanged.
        if(carName == null || carName.isEmpty())
            return carName;
        HashMap<String, String> map = createReference();
        for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
            // replaceAll reads the key as a regular expression, but these keys are plain
            // characters, so 长城汽车 becomes 常城汽车.
            if(carName.contains(stringStringEntry.getKey()))
            carName = carName.replaceAll(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        return carName;
    }

    private static HashMap<String,String>createReference(){
        if(referenceMap == null){
            referenceMap = new HashMap<>();
            referenceMap.put("长城","常城");
            referenceMap.put("长安","常安");
        }
        return referenceMap;
    }
}
