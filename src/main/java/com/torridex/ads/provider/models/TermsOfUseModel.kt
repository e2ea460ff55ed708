package com.torridex.ads.provider.models

/**
 * The settings' terms_of_use entry; no member of it is read.
 */
class TermsOfUseModel
