/*
 * Holds a static table, indexed by MediaType ordinal, that gives each listed media type a distinct
 * number from 1 to 6. Entries that are never assigned stay 0.
 */
package com.elririo.ui.container;

import com.elririo.model.MediaType;

class MediaTypeSwitchMap {

	static final int	$SwitchMap$com$alert$model$MediaType[];
	
	static {
		$SwitchMap$com$alert$model$MediaType = new int[MediaType.values().length];
    	// Each assignment is guarded on its own, so a constant missing from MediaType at run time
    	// raises NoSuchFieldError, is skipped, and leaves the other entries intact.
    	try {
            $SwitchMap$com$alert$model$MediaType[MediaType.kMediaLink.ordinal()] = 1;
        } catch (NoSuchFieldError e) { }
        
        try {
            $SwitchMap$com$alert$model$MediaType[MediaType.kMediaPhoto.ordinal()] = 2;
        } catch (NoSuchFieldError e) { }
        
        try {
            $SwitchMap$com$alert$model$MediaType[MediaType.kMediaSWF.ordinal()] = 3;
        } catch (NoSuchFieldError e) { }
        
        try {
            $SwitchMap$com$alert$model$MediaType[MediaType.kMediaVideo.ordinal()] = 4;
        } catch (NoSuchFieldError e) { }
        
        try {
            $SwitchMap$com$alert$model$MediaType[MediaType.kMediaMusic.ordinal()] = 5;
        } catch (NoSuchFieldError e) { }
        
        try {
            $SwitchMap$com$alert$model$MediaType[MediaType.kMediaOther.ordinal()] = 6;
        } catch (NoSuchFieldError e) { }
    }
}
