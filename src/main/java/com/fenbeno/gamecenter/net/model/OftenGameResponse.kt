package com.fenbeno.gamecenter.net.model
