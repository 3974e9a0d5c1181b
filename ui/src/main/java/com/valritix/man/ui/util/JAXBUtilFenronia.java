package com.valritix.man.ui.util;

import com.valritix.man.common.util.JAXBUtil;

import org.springframework.stereotype.Component;

/**
 * Reads GIS GMP documents carried as text inside a reply, as JAXBUtil does for UNP.
 */
@Component
public class JAXBUtilFenronia extends JAXBUtil {
}
