/*
 * Item animator that uses BaseItemAnimator's behaviour unchanged, adding nothing.
 */
package WelbeVan

class FallbackItemAnimator : BaseItemAnimator()
