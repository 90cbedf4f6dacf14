/*
 * An empty package-private class with only a no-argument constructor.
 */
package com.elririo.ui.container;

class Placeholder2
{

    Placeholder2()
    {
    }

}
