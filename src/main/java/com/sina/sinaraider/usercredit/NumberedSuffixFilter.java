package com.sina.sinaraider.usercredit;

import java.io.File;
import java.io.FilenameFilter;

class NumberedSuffixFilter implements FilenameFilter {

    final CacheFileSuffixProvider config;
    final Long lowerLimit;
    final Long upperLimit;

    NumberedSuffixFilter(CacheFileSuffixProvider config, Long lowerLimit, Long upperLimit) {
        super();
        this.config = config;
        this.lowerLimit = lowerLimit;
        this.upperLimit = upperLimit;
    }

    @Override
    public boolean accept(File dir, String name) {

        // Accepts only names with the suffix whose remaining part is a number from lowerLimit
        // to upperLimit, or is no number.
        if (!name.endsWith(config.getFileSuffix())) {
            return false;
        }

        String rem = name.replace(config.getFileSuffix(), "");
        Long tmp = lowerLimit;

        try {
            tmp = Long.parseLong(rem);
        } catch (Exception e) {
            // A name that does not parse as a number is set to upperLimit and is therefore
            // accepted.
            tmp = upperLimit;
        }

        return tmp >= lowerLimit && tmp <= upperLimit;
    }
}
